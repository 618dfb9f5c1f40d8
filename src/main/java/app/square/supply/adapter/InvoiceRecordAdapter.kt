/*
 * RecyclerView adapter for invoice record rows that keeps its items in the inherited mList, diffs
 * each incoming list against it, and creates and binds holders through one factory keyed by each
 * item's view type. Error, empty and loading states are supplied as wrapper items from the
 * override hooks.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.supply.InvoiceRecordWrapper

class InvoiceRecordAdapter(
    var support: Support
) : AbsBaseAdapter<InvoiceRecordWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory: InvoiceRecordWrapper.Factory = InvoiceRecordWrapper.Factory()

    override fun getItemViewType(position: Int): Int {
        return mList[position].getViewType()
    }

    override fun apply(list: ArrayList<InvoiceRecordWrapper.ListVisitable>) {
        // The callback reads mList as the old list, so the diff has to be calculated before mList
        // is replaced below.
        val diffUtil = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = mList.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Items match on getName2 alone, so an entry whose getName2 changes is removed and
                // reinserted rather than moved.
                return mList[oldItemPosition].getName2() == list[newItemPosition].getName2()
            }

            // Contents are never treated as unchanged, so matching items are always rebound
            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return false
            }
        })
        diffUtil.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(list)
    }

    override fun listError(errorTip: String?): InvoiceRecordWrapper.Error = InvoiceRecordWrapper.Error(errorTip)

    override fun listEmpty(): InvoiceRecordWrapper.Empty = InvoiceRecordWrapper.Empty()

    override fun listLoading(): InvoiceRecordWrapper.Loading = InvoiceRecordWrapper.Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // The same viewType picks both the inflated layout and the holder built by the factory.
        return factory.create(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        mList[position].let {
            holder.bind(it)
        }
    }
}
