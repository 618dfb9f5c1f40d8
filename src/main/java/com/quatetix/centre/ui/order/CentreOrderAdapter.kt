/*
 * Adapts CentreOrderWrapper rows to a RecyclerView. Each row's viewType picks both the view to
 * inflate and, through the wrapper's Factory, the holder. Order rows and credit store rows share
 * one holder, while refund records use their own. Every new list replaces the previous one in
 * full.
 */
package com.quatetix.centre.ui.order

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable

/**
 * The adapter of the order lists: rows of CentreOrderWrapper, each change swapping in the new list.
 */
class CentreOrderAdapter(val support: Support) : AbsBaseAdapter<CentreOrderVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = CentreOrderWrapper.Factory()

    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    /**
     * Clears and refills the list, then redraws all rows; there is no per-item diffing.
     */
    override fun apply(temp: ArrayList<CentreOrderVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * The error text rides on the placeholder row as its message.
     */
    override fun listError(errorTip: String?): CentreOrderVisitable = CentreOrderWrapper.Error(errorTip)

    override fun listEmpty(): CentreOrderVisitable = CentreOrderWrapper.Empty()

    override fun listLoading(): CentreOrderVisitable = CentreOrderWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
