/*
 * Shows treaty detail entries of several view types and updates them by diffing against a new
 * list. View holders come from a TreatyDetailWrapper.Factory built with the adapter's type, and
 * loading, empty and error rows are supplied as wrapper items.
 */
package app.square.supply.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.square.wrapper.supply.TreatyDetailWrapper

class TreatyDetailAdapter(
    private var support: Support,
    private var type: Int
) :
    AbsBaseAdapter<TreatyDetailWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {
    private val factory = TreatyDetailWrapper.Factory(type)
    override fun listLoading(): TreatyDetailWrapper.Loading = TreatyDetailWrapper.Loading()

    override fun listEmpty(): TreatyDetailWrapper.Empty = TreatyDetailWrapper.Empty()

    /**
     * calculateDiff reads mList through the callback, so mList must still hold the old items while
     * the diff is computed; the new items are copied in only afterwards.
     */
    override fun apply(temp: ArrayList<TreatyDetailWrapper.ListVisitable>) {
        val callback: DiffUtil.Callback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = mList.size

            override fun getNewListSize(): Int = temp.size

            // Rows are matched by uid, so an item that keeps its uid across the two lists is
            // treated as the same row, even if it moved.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = mList[oldItemPosition].uid() == temp[newItemPosition].uid()

            // Contents count as equal only when the items themselves are equal, so a row whose
            // fields change under the same uid is reported as changed.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                mList[oldItemPosition] == temp[newItemPosition]
        }
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(temp)
    }


    override fun listError(s: String?): TreatyDetailWrapper.Error = TreatyDetailWrapper.Error(s)

    override fun getItemViewType(position: Int): Int {
        return mList[position].viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbsWrapper.BaseViewHolder {
        // The viewType from getItemViewType selects both the view that is inflated and the holder
        // that the factory builds.
        val layout = inflateView(parent, viewType)
        return factory.createViewHolder(viewType, layout, support)
    }

    override fun onBindViewHolder(
        holder: AbsWrapper.BaseViewHolder,
        position: Int
    ) {
        holder.bind(mList[position])
    }
}
