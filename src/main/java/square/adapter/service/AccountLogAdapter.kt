/*
 * Shows account log entries as AccountLogWrapper.ListVisitable rows, and each row's view type
 * chooses its holder through a factory configured with accountType. apply diffs the incoming list
 * against mList by uid, dispatches the changes and then swaps in the new contents. The error,
 * empty and loading overrides return the wrapper's placeholder items for those states.
 */
package square.adapter.service

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper2.AccountLogWrapper
import java.util.ArrayList

class AccountLogAdapter(
    private var support: Support,
    private var accountType: Int
) : AbsBaseAdapter<AccountLogWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * The factory takes accountType once, at construction.
     */
    private val factory: AccountLogWrapper.Factory = AccountLogWrapper.Factory(accountType)

    override fun apply(temp: ArrayList<AccountLogWrapper.ListVisitable>) {
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = mList.size

            override fun getNewListSize() = temp.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                mList[oldItemPosition].uid() == temp[newItemPosition].uid()

            // Compares the items with equals, so a row whose uid is unchanged is rebound when
            // its other fields differ.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                mList[oldItemPosition] == temp[newItemPosition]

        })
        result.dispatchUpdatesTo(this)
        // The clear must come after calculateDiff, because the callback reads mList as the old
        // list. For old uids a,b,c and new uids b,c,d, the diff yields a removal at 0 and an
        // insertion at 2.
        this.mList.clear()
        this.mList.addAll(temp)
    }

    override fun getItemViewType(position: Int): Int {
        return this.mList[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // The same viewType picks both the inflated layout and the holder the factory builds, so
        // each type that getViewType returns needs a match in both.
        return factory.create(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item)
    }

    override fun listError(errorTip: String?): AccountLogWrapper.Error {
        return AccountLogWrapper.Error(errorTip)
    }

    override fun listEmpty(): AccountLogWrapper.Empty {
        return AccountLogWrapper.Empty()
    }

    override fun listLoading(): AccountLogWrapper.Loading {
        return AccountLogWrapper.Loading()
    }
}
