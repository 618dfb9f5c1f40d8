/*
 * Drives the home screen's mixed list. Items live in a SortedList whose callback is bound to this
 * adapter, so every add, addAll or clear notifies the RecyclerView. Placeholder methods swap the
 * whole list for a single loading, empty or error item. The load and loadList overloads append
 * real sections, optionally after a reset. Each item's viewType picks the layout and, through
 * HomeWrapper.Factory, the holder type that binds it.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.ISortAdapter
import app.base.recycler.Support

class HomeAdapter(var support: Support) : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>(), ISortAdapter {

    private val factory = HomeWrapper.Factory()

    /**
     * The ordering comes from position(), so the order of add calls does not decide the display
     * order.
     */
    var list = SortedList(HomeWrapper.HomeVisitable::class.java, object : SortedListAdapterCallback<HomeWrapper.HomeVisitable>(this) {
        override fun compare(o1: HomeWrapper.HomeVisitable?, o2: HomeWrapper.HomeVisitable?): Int {
            return o1!!.position().compareTo(o2!!.position())
        }

        override fun areItemsTheSame(o1: HomeWrapper.HomeVisitable?, o2: HomeWrapper.HomeVisitable?): Boolean {
            // Two items with the same name2() count as the same entry. When a match is also equal
            // under compare, a SortedList add replaces that entry rather than inserting a second
            // copy.
            return o1!!.name2() == o2!!.name2()
        }

        // Contents are never treated as equal, so items are always rebound
        override fun areContentsTheSame(o1: HomeWrapper.HomeVisitable?, o2: HomeWrapper.HomeVisitable?): Boolean {
            return false
        }
    })

    /**
     * Shows a loading item from the start, so the list is never blank before the first data
     * arrives.
     */
    init {
        load()
    }

    /**
     * Clears every section, so the error item is then the only row.
     */
    fun errorVisitable(errorTip: String) {
        list.clear()
        list.add(error(errorTip))
    }

    fun emptyVisitable() {
        list.clear()
        list.add(empty())
    }

    fun load() {
        list.clear()
        list.add(loading())
    }

    // NewHomeFragment's names for load() and errorVisitable()
    fun showLoading() = load()

    fun setLoadFail(errorTip: String) = errorVisitable(errorTip)

    fun list(): SortedList<HomeWrapper.HomeVisitable> {
        return list
    }

    override fun getItemCount(): Int {
        return list.size()
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].viewType()
    }

    override fun loading(): HomeWrapper.LoadingVisitable {
        return HomeWrapper.LoadingVisitable()
    }


    /**
     * The viewType doubles as a layout resource id. Every visitable's viewType() must therefore be
     * an inflatable layout that the factory also recognises.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.createViewHolder(viewType, itemView, support)
    }

    /**
     * With isReset false, the item is merged into the existing list by position(). Any placeholder
     * left from an earlier call stays unless it is cleared.
     */
    fun load(isReset: Boolean = false, visitable: HomeWrapper.HomeVisitable) {
        if (isReset) {
            list.clear()
        }
        list.add(visitable)
    }

    /**
     * Same reset rule as load, but the whole batch is added in one addAll.
     */
    fun loadList(isReset: Boolean = false, visitable: ArrayList<HomeWrapper.HomeVisitable>) {
        if (isReset) {
            list.clear()
        }
        list.addAll(visitable)
    }

    override fun empty(): HomeWrapper.EmptyVisitable {
        return HomeWrapper.EmptyVisitable()
    }


    override fun error(errorTip: String?): HomeWrapper.ErrorVisitable {
        return HomeWrapper.ErrorVisitable(errorTip)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }
}
