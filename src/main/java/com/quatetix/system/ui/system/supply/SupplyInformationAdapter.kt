/*
 * Feeds a RecyclerView with SupplyInformationWrapper rows. Each row's viewType picks the holder
 * that the wrapper's Factory builds, and that holder binds the row at its position. apply diffs
 * the new rows against mList and dispatches only the changes before it replaces mList. The
 * wrapper's Error, Empty and Loading rows serve as the base adapter's status rows, and setData and
 * showEmptyView pass straight through to the base's addItems and addLastItem.
 */
package com.quatetix.system.ui.system.supply

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.supply.goods.SupplyInformationWrapper

// Stands in for the missing adapter of SupplyInformationActivity: the rows of SupplyInformationWrapper.
class SupplyInformationAdapter(var support: Support) :
    AbsBaseAdapter<SupplyInformationWrapper.SupplyInformationVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * One factory is shared by every holder this adapter creates.
     */
    private val factory: SupplyInformationWrapper.Factory = SupplyInformationWrapper.Factory()

    override fun getItemViewType(position: Int): Int {
        return mList[position].viewType()
    }

    override fun apply(temp: ArrayList<SupplyInformationWrapper.SupplyInformationVisitable>) {
        // calculateDiff reads mList as the old list, so mList must keep the old rows until the
        // diff is computed. For example, old uids [a, b] and new uids [b, c] give one removal and
        // one insertion.
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getNewListSize(): Int = temp.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    mList[oldItemPosition].uid() == temp[newItemPosition].uid()

                // A row whose uid matches but whose contents are unequal is dispatched as a
                // change, so its holder is bound again.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    mList[oldItemPosition] == temp[newItemPosition]

                override fun getOldListSize(): Int = mList.size
            })
        diff.dispatchUpdatesTo(this)
        mList.clear()
        // The list is swapped only after the updates are dispatched.
        mList.addAll(temp)
    }

    // The activity reads its rows through dataSource().getItem(position).
    fun dataSource(): SupplyInformationAdapter = this

    fun getItem(position: Int): SupplyInformationWrapper.SupplyInformationVisitable = mList[position]

    /**
     * The order of the arguments is swapped for the base adapter's addItems.
     */
    fun setData(refresh: Boolean, list: List<SupplyInformationWrapper.SupplyInformationVisitable>) =
        addItems(list, refresh)

    fun showEmptyView() = addLastItem()

    override fun listError(errorTip: String?): SupplyInformationWrapper.Error {
        return SupplyInformationWrapper.Error(errorTip)
    }

    override fun listEmpty(): SupplyInformationWrapper.Empty {
        return SupplyInformationWrapper.Empty()
    }

    override fun listLoading(): SupplyInformationWrapper.Loading {
        return SupplyInformationWrapper.Loading()
    }

    /**
     * The view is inflated for viewType, and the same support is handed to each holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.createViewHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
