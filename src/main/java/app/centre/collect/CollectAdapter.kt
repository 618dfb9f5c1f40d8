/*
 * Adapts a list of CollectVisitable items for a RecyclerView and tracks which swipe menu is open.
 * apply diffs the incoming list against mList by uid and equality, sends the changes to the
 * adapter, then replaces mList with the new items. Each item supplies its own view type, which
 * picks both the inflated layout and the holder built by the factory; every holder receives the
 * shared support. As a SwapChangeListener it remembers one open HorizontalScrollItemView and
 * closes it once a different item reports a touch.
 */
package app.centre.collect

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.centre.widget.HorizontalScrollItemView
import com.quatetix.centre.widget.SwapChangeListener
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

class CollectAdapter(support: Support) :
    AbsBaseAdapter<CollectWrapper.CollectVisitable, AbsWrapper.BaseViewHolder>(), SwapChangeListener {

    /**
     * Holds at most one open menu at a time; null means no menu is open.
     */
    private var openMenuItem: HorizontalScrollItemView? = null
    private val factory = CollectWrapper.Factory()
    private var support: Support = support

    /**
     * The diff reads mList, so it must run before mList is cleared. For example, old [A, B] and
     * new [B, C] (by uid) give a removal of A and an insertion of C, and B is rebound only if it
     * no longer equals its new copy.
     */
    override fun apply(temp: ArrayList<CollectWrapper.CollectVisitable>) {
        val diffResult = DiffUtil.calculateDiff(object :
            DiffUtil.Callback() {
            override fun getOldListSize(): Int = mList.size

            override fun getNewListSize(): Int = temp.size

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return mList[oldItemPosition].uid() == temp[newItemPosition].uid()
            }


            // Contents count as equal only when the items themselves are equal, so an item keeping
            // its uid is rebound when its other fields change.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition] == temp[newItemPosition]
            }

        })
        diffResult.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own view type is handed to onCreateViewHolder, so layout and holder match the
        // item.
        return mList[position].getViewType()
    }

    /**
     * Wraps the possibly null error tip in a CollectWrapper.Error placeholder item.
     */
    override fun listError(errorTip: String?): CollectWrapper.Error {
        return CollectWrapper.Error(errorTip)
    }

    override fun listEmpty(): CollectWrapper.Empty {
        return CollectWrapper.Empty()
    }

    override fun listLoading(): CollectWrapper.Loading {
        return CollectWrapper.Loading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.create(viewType, inflateView(parent, viewType), support)
    }

    override fun onMenuIsOpen(v: HorizontalScrollItemView) {
        openMenuItem = v
    }

    // closes the currently open menu when another item is touched
    override fun onDownOrMove(moveMenuItem: HorizontalScrollItemView?) {
        if (openMenuItem != null) {
            // A touch on the open item itself keeps it open; a null argument never equals an open
            // menu, so the menu closes.
            if (openMenuItem != moveMenuItem) {
                openMenuItem?.close()
                openMenuItem = null
            }
        }
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val visitable = mList[position]
        holder.bind(visitable)
    }
}
