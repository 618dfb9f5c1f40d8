/*
 * Lists recharge detail rows of several kinds, where each item supplies its own view type and uid.
 * getItemViewType reads the type from the item, onCreateViewHolder passes it to
 * RechargeDetailWrapper.Factory to build the matching holder, and onBindViewHolder hands the item
 * to that holder. apply swaps lists through DiffUtil so only changed rows are notified.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.RechargeDetailWrapper

class RechargeDetailAdapter(var support: Support) : AbsBaseAdapter<RechargeDetailWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory: RechargeDetailWrapper.Factory  = RechargeDetailWrapper.Factory()

    override fun getItemViewType(position: Int): Int {
        val listVisitable = mList[position]
        return listVisitable.viewType()
    }

    override fun apply(list: ArrayList<RechargeDetailWrapper.ListVisitable>) {
        // The diff compares the current mList with the incoming list, so it must run before mList
        // is overwritten below.
        val diffUtil = DiffUtil.calculateDiff(object : DiffUtil.Callback(){
            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by uid, so a reordered item is reported as a move rather than a
                // removal plus an insertion.
                return mList[oldItemPosition].uid() == list[newItemPosition].uid()
            }

            // Contents are compared with equals, so an item that keeps its uid but whose data
            // changed is rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition] == list[newItemPosition]
            }
        })
        diffUtil.dispatchUpdatesTo(this)
        // The elements are copied into mList, so later changes to the caller's list do not reach
        // the adapter.
        mList.clear()
        mList.addAll(list)
    }

    /**
     * errorTip may be null and is passed through unchanged.
     */
    override fun listError(errorTip: String?): RechargeDetailWrapper.Error {
        return RechargeDetailWrapper.Error(errorTip)
    }

    override fun listEmpty(): RechargeDetailWrapper.Empty {
        return RechargeDetailWrapper.Empty()
    }

    override fun listLoading(): RechargeDetailWrapper.Loading {
        return RechargeDetailWrapper.Loading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return  factory.createViewHolder(viewType,inflateView(parent, viewType),support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val listVisitable = mList[position]
        holder.bind(listVisitable)
    }
}
