/*
 * Shows billing detail rows in a RecyclerView. Each visitable reports its own view type, and the
 * factory builds the matching holder for it. apply swaps in a new list through a DiffUtil pass
 * keyed on uid.
 */
package app.billing.detail

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

class BillingDetailAdapter(var support: Support) :
    AbsBaseAdapter<BillingDetailWrapper.BillingDetailVisitable, AbsWrapper.BaseViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The item's own viewType() is the value that onCreateViewHolder later receives to pick
        // the layout and the holder.
        return mList[position].viewType()
    }

    private val factory: BillingDetailWrapper.Factory = BillingDetailWrapper.Factory()

    /**
     * The diff must be computed before mList is replaced, because the callback reads mList as the
     * old list and temp as the new one. For example, old uids [a,b] and new uids [b,c] give a
     * removal of a and an insertion of c.
     */
    override fun apply(temp: ArrayList<BillingDetailWrapper.BillingDetailVisitable>) {
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getNewListSize(): Int {
                    return temp.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mList[oldItemPosition].uid() == temp[newItemPosition].uid()
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return mList[oldItemPosition].uid() == temp[newItemPosition].uid()
                }

                override fun getOldListSize(): Int {
                    return mList.size
                }
            })
        diff.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }

    /**
     * errorTip is passed through unchanged, including null.
     */
    override fun listError(errorTip: String?): BillingDetailWrapper.BillingDetailVisitable {
        return BillingDetailWrapper.Error(errorTip)
    }

    override fun listEmpty(): BillingDetailWrapper.BillingDetailVisitable {
        return BillingDetailWrapper.Empty()
    }

    override fun listLoading(): BillingDetailWrapper.BillingDetailVisitable {
        return BillingDetailWrapper.Loading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // The same viewType drives both the inflated layout and the factory's holder choice, so
        // the two must agree for every type.
        return factory.createViewHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item)
    }
}
