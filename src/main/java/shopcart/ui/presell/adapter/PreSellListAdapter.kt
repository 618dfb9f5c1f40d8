/*
 * Feeds a RecyclerView from a SortedList of pre-sell visitables ordered by section index, and its
 * SortedListAdapterCallback passes every insert, removal and change on to this adapter's notify
 * methods. The show methods each clear the list and leave one placeholder row. load and loadList
 * add real rows, and clear first only when isReset is set. A row's view type is both the layout to
 * inflate and the key the shared Factory uses to build its holder.
 */
package shopcart.ui.presell.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.VisitableProvider
import app.shopcart.presell.ActiveWrapper
import app.shopcart.presell.ActiveWrapper.PreSellVisitable as ActiveVisitable

class PreSellListAdapter constructor(var support: Support) : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>(),
    VisitableProvider {
    private val factory = ActiveWrapper.Factory()
    /**
     * Kept in getSectionIndex() order. An added item that matches an existing one by name replaces it
     * instead of being added twice.
     */
    private var list =
        SortedList(ActiveVisitable::class.java, object : SortedListAdapterCallback<ActiveVisitable>(this) {
            override fun compare(item1: ActiveVisitable?, item2: ActiveVisitable?): Int {
                return item1!!.getSectionIndex().compareTo(item2!!.getSectionIndex())
            }

            override fun areItemsTheSame(item1: ActiveVisitable?, item2: ActiveVisitable?): Boolean {
                return item1!!.getName2() == item2!!.getName2()
            }

            // Always false, so when an added item replaces one with the same name, the SortedList
            // reports a change and the row is bound again.
            override fun areContentsTheSame(oldItem: ActiveVisitable?, newItem: ActiveVisitable?): Boolean {
                return false
            }
        })

    fun showError(errorTip: String) {
        list.clear()
        list.add(getError(errorTip))
    }

    fun showEmpty() {
        list.clear()
        list.add(getEmpty())
    }

    fun showLoading() {
        list.clear()
        list.add(getLoading())
    }

    override fun getItemCount(): Int = list.size()

    override fun getItemViewType(position: Int): Int = list[position].getViewType()

    fun list(): SortedList<ActiveVisitable> = list

    fun load(
        isReset: Boolean = false,
        visitable: ActiveVisitable
    ) {
        // Without isReset, rows already present stay beside the new item, including a placeholder
        // from the show methods, unless one matches it by name.
        if (isReset) list.clear()
        list.add(visitable)
    }

    fun loadList(isReset: Boolean = false, visitable: ActiveVisitable) = load(isReset, visitable)

    fun loadList(
        isReset: Boolean = false,
        visitable: ArrayList<out ActiveVisitable>
    ) {
        if (isReset) list.clear()
        list.addAll(visitable)
    }

    override fun getEmpty(): ActiveWrapper.Empty {
        return ActiveWrapper.Empty()
    }

    override fun getError(message: String?): ActiveWrapper.Error {
        return ActiveWrapper.Error(message)
    }

    override fun getLoading(): ActiveWrapper.Loading {
        return ActiveWrapper.Loading()
    }

    /**
     * Runs after list and factory are set up because both are declared above, so a new adapter
     * starts with a single loading row.
     */
    init {
        showLoading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // viewType comes from getViewType and is inflated as a layout id, so every visitable's
        // view type must be a layout resource.
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.createViewHolder(viewType, view, support = support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val activeVisitable = list[position]
        holder.bind(activeVisitable)
    }
}
