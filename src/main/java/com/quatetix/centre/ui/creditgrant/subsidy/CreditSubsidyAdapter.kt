/*
 * Feeds a RecyclerView from mList. Each row reports its own view type, the wrapper factory builds
 * a holder for that type from a view inflated for it, and the holder then binds the row at the
 * same position. Error, empty and loading states are rows too, built by the wrapper classes.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.credit.subsidy.CreditSubsidyWrapper
import app.credit.subsidy.CreditSubsidyWrapper.CreditSubsidyVisitable

/**
 * The rows of the subsidy lists (subsidies, sale records, a subsidy's products, the subsidy
 * goods); CreditSubsidyWrapper.Factory picks each row's holder by its view type.
 */
class CreditSubsidyAdapter(var support: Support) : AbsBaseAdapter<CreditSubsidyVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * One factory instance creates every holder for this adapter.
     */
    private val factory = CreditSubsidyWrapper.Factory()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Replaces the whole list and refreshes every row at once, so there is no diffing and no
     * per-item animation.
     */
    override fun apply(temp: ArrayList<CreditSubsidyVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): CreditSubsidyVisitable = CreditSubsidyWrapper.Error(errorTip)

    override fun listEmpty(): CreditSubsidyVisitable = CreditSubsidyWrapper.Empty()

    override fun listLoading(): CreditSubsidyVisitable = CreditSubsidyWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    /**
     * The holder gets the row object itself and decides how to show it.
     */
    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
