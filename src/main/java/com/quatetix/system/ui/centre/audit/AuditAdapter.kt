/*
 * Feeds audit rows to a RecyclerView through AbsBaseAdapter, supplying the Error, Empty and
 * Loading rows it asks for and replacing the whole list on apply. Each row names its own view
 * type, and AuditWrapper.Factory turns that type and the inflated view into the holder that binds
 * the row.
 */
package com.quatetix.system.ui.centre.audit

import android.view.ViewGroup
import app.audit.supply.AuditWrapper
import app.audit.supply.AuditWrapper.AuditVisitable
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * The rows of the goods and supplier audit lists; AuditWrapper.Factory picks each row's holder by
 * its view type.
 */
class AuditAdapter(var support: Support) : AbsBaseAdapter<AuditVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = AuditWrapper.Factory()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Clears mList and copies temp in, then redraws every row, since no per-item change is
     * tracked.
     */
    override fun apply(temp: ArrayList<AuditVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): AuditVisitable = AuditWrapper.Error(errorTip)

    override fun listEmpty(): AuditVisitable = AuditWrapper.Empty()

    override fun listLoading(): AuditVisitable = AuditWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
