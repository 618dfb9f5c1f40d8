/*
 * A RecyclerView adapter that keeps order detail rows in a SortedList, ordered by each row's
 * position() and identified by its name(). It starts with a single loading row. Callers then swap
 * in data through load, loadList or errorVisitable. Each row's view type is used as a layout
 * resource id: it is inflated, then passed with support to the factory to build the holder.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.ISortAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.OrderDetailWrapper

class OrderDetailAdapter(
    private var support: Support
) : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>(), ISortAdapter {
    private val factory: OrderDetailWrapper.Factory = OrderDetailWrapper.Factory()
    var list = SortedList(
        OrderDetailWrapper.ListVisitable::class.java,
        object : SortedListAdapterCallback<OrderDetailWrapper.ListVisitable>(this) {
            override fun compare(
                o1: OrderDetailWrapper.ListVisitable?,
                o2: OrderDetailWrapper.ListVisitable?
            ): Int {
                // Null items throw here, so every row added must be non-null.
                return o1!!.position().compareTo(o2!!.position())
            }

            override fun areItemsTheSame(
                o1: OrderDetailWrapper.ListVisitable?,
                o2: OrderDetailWrapper.ListVisitable?
            ): Boolean {
                // When two rows compare equal by position, a matching name makes SortedList
                // replace the existing row rather than insert a second one.
                return o1!!.name() == o2!!.name()
            }

            // Contents are never treated as unchanged, so items are always rebound.
            override fun areContentsTheSame(
                o1: OrderDetailWrapper.ListVisitable?,
                o2: OrderDetailWrapper.ListVisitable?
            ): Boolean {
                return false
            }
        })

    init {
        // Seeding a loading row means the list is never empty before data arrives.
        loadVisitable()
    }

    private fun loadVisitable() {
        list.add(loading())
    }

    override fun getItemCount(): Int {
        return list.size()
    }

    override fun getItemViewType(position: Int): Int {
        // This value must be a layout resource, because onCreateViewHolder inflates it directly.
        return list[position].getViewType()
    }

    override fun loading(): OrderDetailWrapper.Loading {
        return OrderDetailWrapper.Loading()
    }

    override fun empty(): OrderDetailWrapper.Empty {
        return OrderDetailWrapper.Empty()
    }

    override fun error(errorTip: String?): OrderDetailWrapper.Error {
        return OrderDetailWrapper.Error(errorTip)
    }

    fun errorVisitable(errorTip: String?) {
        // Clearing first leaves the error row shown alone.
        this.list.clear()
        this.list.add(error(errorTip))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.createHolder(viewType, view, this.support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val visitable: OrderDetailWrapper.ListVisitable = list[position]
        holder.bind(visitable)
    }

    fun load(
        isReset: Boolean = false,
        visitable: OrderDetailWrapper.ListVisitable
    ) {
        // Without isReset the new row is merged in by position, so the initial loading row stays
        // visible.
        if (isReset) list.clear()
        list.add(visitable)
    }

    fun loadList(
        isReset: Boolean = false,
        visitable: ArrayList<OrderDetailWrapper.ListVisitable>
    ) {
        if (isReset) list.clear()
        // addAll sorts the batch before merging it, and the same name-based replacement applies.
        list.addAll(visitable)
    }
}
