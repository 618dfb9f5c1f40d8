/*
 * Feeds a RecyclerView with InfoTreatyManageWrapper rows and supplies the base adapter with
 * loading, empty and error placeholder rows. apply swaps in a new list after a DiffUtil pass, and
 * removeItem drops single rows. Each row reports its own view type, which onCreateViewHolder
 * passes to a factory built from the constructor's type value.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.supply.InfoTreatyManageWrapper
import java.util.ArrayList

class InfoTreatyManageAdapter(private var support: Support, private var type: Int)
    : AbsBaseAdapter<InfoTreatyManageWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * Built once from type, so reassigning type later does not change how holders are created.
     */
    private val factory: InfoTreatyManageWrapper.Factory = InfoTreatyManageWrapper.Factory(type)

    override fun listError(errorTip: String?): InfoTreatyManageWrapper.Error {
        return InfoTreatyManageWrapper.Error(errorTip)
    }

    override fun listEmpty(): InfoTreatyManageWrapper.Empty {
        return InfoTreatyManageWrapper.Empty()
    }

    override fun listLoading(): InfoTreatyManageWrapper.Loading {
        return InfoTreatyManageWrapper.Loading()
    }

    /**
     * The diff reads the inherited mList as the old list, so mList must still hold the previous
     * rows while calculateDiff runs; it is cleared and refilled only after the updates are
     * dispatched.
     */
    override fun apply(temp: ArrayList<InfoTreatyManageWrapper.ListVisitable>) {
        val c_ = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getNewListSize(): Int {
                return temp.size
            }

            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                // Rows match by name(), so two rows with equal names count as the same item even
                // if their data differs.
                return mList[oldPosition].name() == temp[newPosition].name()
            }

            // matched items are always rebound
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return false
            }
        })
        c_.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }

    fun removeItem(index: Int) {
        // An index outside 0 until size is ignored with no notification, and so is any index on an
        // empty list.
        if (index in 0..(mList.size - 1)) {
            mList.removeAt(index)
            notifyItemRemoved(index)
            // Rows from index onward are rebound so position-based content refreshes; removing
            // index 2 of 5 leaves 4 rows and rebinds from position 2 with a count of 2.
            notifyItemRangeChanged(index, mList.size - index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.create(viewType, inflateView(parent, viewType), this.support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

}
