/*
 * Drives a list whose rows are ListVisitable wrappers that each name their own view type. A
 * TreatyManageWrapper.Factory built from type turns each view type into a BaseViewHolder, the
 * loading, empty and error placeholders are themselves wrapper rows, and apply swaps in a new list
 * through a DiffUtil pass.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.square.wrapper.supply.TreatyManageWrapper
import app.square.wrapper.supply.TreatyManageWrapper.ListVisitable
import com.quatetix.common.entity.square.supply.TreatyAuditSaveEntity

/**
 * 合同管理
 */
class TreatyManageAdapter(private var support: Support, var type: Int) : AbsBaseAdapter<ListVisitable, BaseViewHolder>() {

    /**
     * The factory captures type once, so later assignments to the public type property do not
     * change which holders it creates.
     */
    private val factory = TreatyManageWrapper.Factory(type)

    override fun getItemViewType(position: Int): Int {
        // Because the view type comes from the row itself, each wrapper's getViewType must be one
        // the factory can build.
        return mList[position].getViewType()
    }

    override fun listLoading(): TreatyManageWrapper.Loading {
        return TreatyManageWrapper.Loading()
    }

    override fun listEmpty(): TreatyManageWrapper.Empty {
        return TreatyManageWrapper.Empty()
    }

    override fun listError(errorTip: String?): TreatyManageWrapper.Error {
        return TreatyManageWrapper.Error(errorTip)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return factory.createViewHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun apply(temp: ArrayList<ListVisitable>) {
        // Rows are the same item when getName2 matches and unchanged when their entity
        // verifyStatus matches; two rows with null entities count as unchanged.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun getNewListSize(): Int {
                return temp.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition].getName2() == temp[newItemPosition].getName2()
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition].entity?.verifyStatus == temp[newItemPosition].entity?.verifyStatus
            }
        })
        // The diff was computed against the current mList, and the old contents are replaced only
        // after the updates are dispatched.
        diff.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }

}
