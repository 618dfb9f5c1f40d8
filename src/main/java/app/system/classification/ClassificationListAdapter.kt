/*
 * Shows a list of classification rows in a RecyclerView and keeps it in step with new data by
 * diffing. Each row's viewType() picks the holder: onCreateViewHolder passes that type, an
 * inflated view and the shared support object to the Factory, and onBindViewHolder hands the row
 * to the holder's bind. apply diffs the current list against the new one, dispatches the changes,
 * then replaces the list contents.
 */
package app.system.classification

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.system.classification.ClassificationWrapper.ClassificationVisitable
import app.system.classification.ClassificationWrapper.Empty
import app.system.classification.ClassificationWrapper.Error
import app.system.classification.ClassificationWrapper.Factory
import app.system.classification.ClassificationWrapper.Loading

class ClassificationListAdapter(var support: Support) : AbsBaseAdapter<ClassificationVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * One factory is shared by every onCreateViewHolder call.
     */
    private val factory: Factory = Factory()

    override fun getItemViewType(position: Int): Int {
        // Content rows return a layout resource id here, while Loading, Error and Empty return
        // ViewType constants.
        return this.mList[position].viewType()

    }

    /**
     * The diff reads mList as the old list, so mList must still hold the old rows while
     * calculateDiff runs and is only replaced afterwards.
     */
    override fun apply(temp: ArrayList<ClassificationVisitable>) {
        val diffCallBack = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = this@ClassificationListAdapter.mList.size

            override fun getNewListSize(): Int = temp.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                // Every advance row has the uid "advance", so an old and a new advance row always
                // count as the same item.
                return this@ClassificationListAdapter.mList[oldPosition].uid() == temp[newPosition].uid()
            }

            // Contents are compared with equals(), so an item that keeps its uid but is not equal
            // to its old version is rebound by this diff.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return this@ClassificationListAdapter.mList[oldPosition] == temp[newPosition]
            }
        }
        val diffResult = DiffUtil.calculateDiff(diffCallBack)
        //通知数据和UI绑定
        diffResult.dispatchUpdatesTo(this)
        // The new rows are copied into mList, so the adapter does not hold the caller's list
        // object.
        mList.clear()
        mList.addAll(temp)
    }

    /**
     * Error, Empty and Loading rows are built here for the base adapter's error, empty and loading
     * states.
     */
    override fun listError(errorTip: String?): Error = Error(errorTip)

    override fun listEmpty(): Empty = Empty()

    override fun listLoading(): Loading = Loading()

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        // The same viewType goes to inflateView and to the factory.
        return factory.createViewHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

}
