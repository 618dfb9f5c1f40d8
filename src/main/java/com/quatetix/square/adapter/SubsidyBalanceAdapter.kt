/*
 * Replaces all rows on apply and redraws the whole list. It also supplies its own error, empty and
 * loading rows for the base adapter's states.
 */
package com.quatetix.square.adapter

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.SubsidyBalanceWrapper
import app.square.wrapper.SubsidyBalanceWrapper.ListVisitable

/**
 * The subsidy balance rows of one month; the wrapper's factory picks each row's holder by its view
 * type.
 */
class SubsidyBalanceAdapter(var support: Support) : AbsBaseAdapter<ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = SubsidyBalanceWrapper.SubsidyBalanceFactory()

    /**
     * The row's view type comes back to onCreateViewHolder as viewType, where both inflateView and
     * the factory use it.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun apply(temp: ArrayList<ListVisitable>) {
        // No diff is made: the list is swapped and notifyDataSetChanged rebinds every visible row.
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): ListVisitable = SubsidyBalanceWrapper.Error(errorTip)

    override fun listEmpty(): ListVisitable = SubsidyBalanceWrapper.Empty()

    override fun listLoading(): ListVisitable = SubsidyBalanceWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
