/*
 * Shows InfosManageWrapper rows, with the view type taken from each row's getViewType and holders
 * made by the wrapper's Factory with the adapter's support. apply replaces the whole list and
 * redraws with notifyDataSetChanged, without a diff, so every visible row is bound again on each
 * call.
 */
package square.adapter.service

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper2.InfosManageWrapper

/**
 * 任务管理 adapter: the rows of InfosManageWrapper on SmartRefreshFragment's adapter base.
 */
class InfosManageAdapter(private val support: Support) :
    AbsBaseAdapter<InfosManageWrapper.InfosVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = InfosManageWrapper.Factory()

    override fun apply(temp: ArrayList<InfosManageWrapper.InfosVisitable>) {
        mList.clear()
        mList.addAll(temp)
        // This is notified after the swap, so the redraw reads the new rows.
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?) = InfosManageWrapper.Error(errorTip)

    override fun listEmpty() = InfosManageWrapper.Empty()

    override fun listLoading() = InfosManageWrapper.Loading()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
