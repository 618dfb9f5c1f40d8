/*
 * Feeds a RecyclerView of address-management rows, each a ListVisitable that reports its own view
 * type and is bound by a holder that the wrapper Factory builds for that type. New data arrives
 * through apply, which diffs it against the current rows and notifies only the differences. The
 * error, empty and loading hooks supply placeholder rows for those list states.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.AddressManageWrapper

class AddressManageAdapter  constructor(
    var support: Support
) : AbsBaseAdapter<AddressManageWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory: AddressManageWrapper.Factory = AddressManageWrapper.Factory()

    override fun getItemViewType(position: Int): Int {
        return mList[position].getViewType()
    }

    override fun apply(list: ArrayList<AddressManageWrapper.ListVisitable>) {
        // The callback reads mList as the old list, so the diff must be computed before mList is
        // replaced. Rows match by uid: for example, old uids [a, b] and new uids [b, c] give a
        // removal of a and an insertion of c.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition].uid() == list[newItemPosition].uid()
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are compared with equals, so a row whose uid did not change but whose data
                // did is reported as changed.
                return mList[oldItemPosition] == list[newItemPosition]
            }
        })
        result.dispatchUpdatesTo(this)
        // The new rows are added into mList, and the caller's list is not kept, so later changes
        // to that list do not reach the adapter.
        mList.clear()
        mList.addAll(list)
    }

    override fun listError(errorTip: String?): AddressManageWrapper.Error {
        return AddressManageWrapper.Error(errorTip)
    }

    override fun listEmpty(): AddressManageWrapper.Empty {
        return AddressManageWrapper.Empty()
    }

    override fun listLoading(): AddressManageWrapper.Loading {
        return AddressManageWrapper.Loading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.createHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val any = mList[position]
        holder.bind(any)
    }


}
