package com.quatetix.system.ui.centre.audit.detail

import android.view.ViewGroup
import app.audit.detail.AuditDetailWrapper
import app.audit.detail.AuditDetailWrapper.AuditDetailVisitable
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * The rows of the audit detail (goods or supplier, the audit situation, this auditor's verdict);
 * AuditDetailWrapper.Factory picks each row's holder by its view type.
 */
class AuditDetailAdapter(var support: Support) : AbsBaseAdapter<AuditDetailVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = AuditDetailWrapper.Factory()

    fun getData() = this

    fun getItem(position: Int): AuditDetailVisitable = mList[position]

    fun setData(refresh: Boolean, list: List<AuditDetailVisitable>) = addItems(list, refresh)

    // A failed load shows the error row, whose retry calls the screen's reload().
    fun setLoadStatus(message: String?) = addItem(message)

    fun clear() = reload()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun apply(temp: ArrayList<AuditDetailVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): AuditDetailVisitable = AuditDetailWrapper.ErrorVisitable(errorTip)

    override fun listEmpty(): AuditDetailVisitable = AuditDetailWrapper.EmptyVisitable()

    override fun listLoading(): AuditDetailVisitable = AuditDetailWrapper.LoadingVisitable()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
