/*
 * Drives a dialog list with a sticky header. Rows are DialogListVisitable items kept in mList, and
 * each view holder is built by DialogListWrapper.Factory from the row's viewType() and the shared
 * Support. New data arrives through apply, which diffs it against mList before replacing the
 * contents. Taps go to an optional listener, which receives the row position and its DialogEntity.
 */
package app.dialog.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.decoration.StickHeaderDecoration.StickHeaderInterface
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.dialog.list.DialogListWrapper.DialogListVisitable

class DialogListAdapter constructor(
    private var support: Support
) : AbsBaseAdapter<DialogListVisitable, BaseViewHolder>(), StickHeaderInterface {

    // No-op until a listener is set
    private var mListener: (Int, DialogEntity) -> Unit? = { _, _ -> }

    private val factory = DialogListWrapper.Factory()

    override fun getItemViewType(position: Int) = (mList[position]).viewType()

    override fun listError(errorTip: String?) = DialogListWrapper.Error(errorTip)

    override fun listEmpty() = DialogListWrapper.Empty()

    override fun listLoading() = DialogListWrapper.Loading()

    /**
     * The factory receives the inflated view and the shared Support, and picks the holder class
     * from viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.createViewHolder(
        viewType,
        inflateView(parent, viewType),
        support
    )

    override fun apply(temp: ArrayList<DialogListVisitable>) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize() = mList.size

            override fun getNewListSize() = temp.size

            // Rows count as the same item when their name() values match. For example, old rows A,
            // B and new rows B, C give a removal of A, B kept in place, and an insertion of C.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                mList[oldItemPosition].name() == temp[newItemPosition].name()

            // Contents are never treated as equal, so matched items are always rebound
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false
        })
        diffResult.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The row is read again from mList when the tap happens; rows whose entity() is null
            // ignore the tap.
            val entity = mList[position].entity()
            if (entity != null) mListener(position, entity)
        }
    }

    fun setOnItemClickListener(listener: (Int, DialogEntity) -> Unit) {
        this.mListener = listener
    }

    /**
     * Only position 0 reports as sticky, so the first row is the one the header decoration pins.
     */
    override fun isStick(position: Int) = position == 0
}
