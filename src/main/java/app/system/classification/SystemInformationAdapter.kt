/*
 * Drives a RecyclerView of system-information rows and loading, empty and error placeholders, all
 * held in the inherited mList. Each item reports its own view type, which picks both the inflated
 * layout and, through the Factory, the holder class. The holder then binds the item itself. New
 * contents arrive through apply, which diffs them against mList before replacing it.
 */
package app.system.classification

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.system.classification.SystemInformationWrapper.Empty
import app.system.classification.SystemInformationWrapper.Error
import app.system.classification.SystemInformationWrapper.Factory
import app.system.classification.SystemInformationWrapper.Loading
import app.system.classification.SystemInformationWrapper.SystemInformationVisitable

/**
 * The support object is passed to every holder that the factory creates. It gives those holders
 * their click callback.
 */
class SystemInformationAdapter (var support: Support) : AbsBaseAdapter<SystemInformationVisitable, BaseViewHolder>() {
    private val factory = Factory()

    override fun listLoading(): Loading {
        return Loading()
    }

    override fun listEmpty(): Empty {
        return Empty()
    }

    override fun listError(errorTip: String?): Error {
        return Error(errorTip)
    }

    override fun getItemViewType(position: Int): Int {
        // The item supplies its own view type, so a placeholder and an article row get different
        // layouts and holders.
        return mList[position].viewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflateView(parent, viewType)
        return factory.create(viewType, view, support)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = mList[position]
        holder.bind(data)
    }

    override fun apply(temp: ArrayList<SystemInformationVisitable>) {
        // Items are compared by uid; contents are compared by equality
        val callback : DiffUtil.Callback = object : DiffUtil.Callback(){
            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun getNewListSize(): Int {
                return temp.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition].uid() == temp[newItemPosition].uid()
            }

            // Contents are judged by equality, so an item that keeps its uid but whose title or
            // summary changed is rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition] == temp[newItemPosition]
            }
        }
        // The diff runs while mList still holds the old rows. Clearing or refilling mList before
        // this call would make the callback compare the new list against itself. For example, with
        // old [Loading] and new [Error], the uids differ, so Loading is removed and Error is
        // inserted.
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)
        // mList is replaced only after the updates have been dispatched, so the adapter's contents
        // match what the dispatched changes describe.
        mList.clear()
        mList.addAll(temp)
    }
}
