/*
 * Shows message rows. getViewType selects both the view that inflateView creates and the holder
 * that SystemNoticeWrapper.Factory builds, and that holder then binds the row. apply swaps in a
 * new list and redraws every row. Loading, empty and error placeholders come from the wrapper's
 * Loading, Empty and Error classes.
 */
package app.im.content

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/** The message lists' adapter: holders from SystemNoticeWrapper's factory. */
class NewsAdapter(var support: Support) : AbsBaseAdapter<SystemNoticeWrapper.SystemNoticeVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = SystemNoticeWrapper.Factory()

    override fun apply(temp: ArrayList<SystemNoticeWrapper.SystemNoticeVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    override fun listError(errorTip: String?): SystemNoticeWrapper.SystemNoticeVisitable = SystemNoticeWrapper.Error(errorTip)

    override fun listEmpty(): SystemNoticeWrapper.SystemNoticeVisitable = SystemNoticeWrapper.Empty()

    override fun listLoading(): SystemNoticeWrapper.SystemNoticeVisitable = SystemNoticeWrapper.Loading()

    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Notice and chat rows get their own holders. Every other view type goes to the base factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
