/*
 * Displays a list of ListVisitable items in a RecyclerView, where each item reports its own view
 * type and Factory builds the matching view holder, handing it the shared support. replaceItems
 * diffs the current list against the new one by uid and equals, dispatches the changes, then swaps
 * in the new contents. Error, Empty and Loading items are produced for the base adapter through
 * the create overrides.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.BaseListAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.FreightManageWrapper.Empty
import app.square.wrapper.supply.FreightManageWrapper.Error
import app.square.wrapper.supply.FreightManageWrapper.Factory
import app.square.wrapper.supply.FreightManageWrapper.ListVisitable
import app.square.wrapper.supply.FreightManageWrapper.Loading

class FreightListAdapter(support: Support) : BaseListAdapter<ListVisitable, BaseViewHolder>() {

    var support: Support = support
    private val factory = Factory()

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item itself, so the factory in onCreateViewHolder receives
        // that same value.
        return getItems()[position].getViewType()
    }

    override fun replaceItems(list: ArrayList<ListVisitable>) {

        // The callbacks read getItems() as the old list, so the diff has to be calculated before
        // the list is cleared.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getNewListSize(): Int = list.size

            override fun getOldListSize(): Int = getItems().size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                getItems()[oldItemPosition].uid() == list[newItemPosition].uid()

            // Contents are compared with equals, so an item that keeps its uid but whose data
            // changed is rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                getItems()[oldItemPosition] == list[newItemPosition]
        })

        diffResult.dispatchUpdatesTo(this)
        getItems().clear()
        getItems().addAll(list)
    }

    /**
     * Wraps the given message, which may be null, in an Error item.
     */
    override fun createItem(s: String?): Error = Error(s)

    override fun createLastItem(): Empty = Empty()
    override fun createFirstItem(): Loading = Loading()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view is inflated by viewType, and the factory picks the holder class from the same
        // viewType.
        return factory.createViewHolder(viewType, inflateView(parent, viewType), support)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val t = getItems()[position]
        holder.bind(t)
    }
}
