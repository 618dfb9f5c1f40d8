package app.base.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.media.MediaWrapper

/**
 * Shows the pictures and videos of a review (MediaWrapper's gallery rows), which the support's
 * child callback opens.
 */
class MediaAdapter(private val support: Support) : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<MediaWrapper.MediaVisitable>()
    private val factory = MediaWrapper.Factory()

    /** With refresh the rows are replaced, else appended. */
    fun update(refresh: Boolean, list: List<MediaWrapper.MediaVisitable>) {
        if (refresh) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        factory.createViewHolder(viewType, LayoutInflater.from(parent.context).inflate(viewType, parent, false), support)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])
}
