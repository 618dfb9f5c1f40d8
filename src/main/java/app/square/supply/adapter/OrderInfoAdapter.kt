/*
 * Shows OrderInfoWrapper rows by extending AbsBaseAdapter directly rather than
 * VisitableListAdapter, yet works the same way: getItemViewType reads each row's type, the factory
 * builds the holder for that type, and the holder binds the row.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.common.recycler.AbsBaseAdapter
import app.square.wrapper.supply.OrderInfoWrapper

/**
 * The order detail's inner list (goods info, then time info), from OrderDetailWrapper's use:
 * updateData(refresh, items) replaces or extends the rows.
 */
class OrderInfoAdapter(var support: Support) :
    AbsBaseAdapter<OrderInfoWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * One factory per adapter, reused for every holder this adapter creates.
     */
    private val factory = OrderInfoWrapper.Factory()

    fun updateData(refresh: Boolean, list: List<OrderInfoWrapper.ListVisitable>) = addItems(list, refresh)

    /**
     * The same value picks the layout in inflateView and the holder in the factory, so a row's
     * type must be one that both accept.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Swaps the whole list and redraws every row; since no per-row change is reported,
     * RecyclerView runs no item animations.
     */
    override fun apply(temp: ArrayList<OrderInfoWrapper.ListVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): OrderInfoWrapper.ListVisitable = OrderInfoWrapper.Error(errorTip)

    override fun listEmpty(): OrderInfoWrapper.ListVisitable = OrderInfoWrapper.Empty()

    override fun listLoading(): OrderInfoWrapper.ListVisitable = OrderInfoWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) = holder.bind(mList[position])
}
