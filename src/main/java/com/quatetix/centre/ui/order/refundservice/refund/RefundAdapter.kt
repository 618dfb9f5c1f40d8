/*
 * Holds the refund rows and builds their holders through RefundWrapper.Factory, keyed by each
 * row's view type. setData and setItems both hand the list to the base addItems, and
 * setErrorMessage hands a message to the base addItem. apply replaces every row at once. The three
 * list hooks give the base class its error, empty and loading rows.
 */
package com.quatetix.centre.ui.order.refundservice.refund

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * The adapter of the refund screens: the rows of RefundWrapper, replaced or appended as the
 * screens call it.
 */
class RefundAdapter(val support: Support) : AbsBaseAdapter<RefundWrapper.Visitable, AbsWrapper.BaseViewHolder>() {

    private val factory = RefundWrapper.Factory()

    fun setData(refresh: Boolean, list: List<RefundWrapper.Visitable>) = addItems(list, refresh)

    fun setItems(refresh: Boolean, list: List<RefundWrapper.Visitable>) = addItems(list, refresh)

    fun setErrorMessage(message: String?) = addItem(message)

    /**
     * For RefundWrapper rows this is a layout id, or one of ViewType's placeholder types, which
     * the factory maps back to a holder.
     */
    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    override fun apply(temp: ArrayList<RefundWrapper.Visitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): RefundWrapper.Visitable = RefundWrapper.ErrorVisitable(errorTip)

    override fun listEmpty(): RefundWrapper.Visitable = RefundWrapper.EmptyVisitable()

    override fun listLoading(): RefundWrapper.Visitable = RefundWrapper.LoadingVisitable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
