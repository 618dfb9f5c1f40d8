/*
 * Drives a RecyclerView of ConstructWrapper.ListVisitable rows and builds each view holder through
 * a ConstructWrapper factory set up with the type argument, which is not kept as a field. apply
 * computes a DiffUtil diff keyed on uid, dispatches it, and only then copies the new items into
 * mList. Placeholder rows for error, empty and loading come from the wrapper's own classes.
 */
package square.adapter.service

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper2.ConstructWrapper
import java.util.ArrayList

class ConstructAdapter(
    private var support: Support,
    type: Int
) : AbsBaseAdapter<ConstructWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory: ConstructWrapper.Factory = ConstructWrapper.Factory(type)

    override fun apply(temp: ArrayList<ConstructWrapper.ListVisitable>) {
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
        // Updates are dispatched while mList still holds the old items. RecyclerView rebinds on
        // its next layout pass, and by then it reads the new list copied in below.
        result.dispatchUpdatesTo(this)
        this.mList.clear()
        this.mList.addAll(temp)
    }

    override fun getItemViewType(position: Int): Int {
        // This value is what onCreateViewHolder hands to the factory, so every type an item can
        // report needs a matching holder there.
        return this.mList[position].getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.create(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item)
    }

    override fun listError(errorTip: String?): ConstructWrapper.Error {
        return ConstructWrapper.Error(errorTip)
    }

    override fun listEmpty(): ConstructWrapper.Empty {
        return ConstructWrapper.Empty()
    }

    override fun listLoading(): ConstructWrapper.Loading {
        return ConstructWrapper.Loading()
    }
}
