/*
 * Paged adapter whose subclasses supply only one holder kind, which is built the same way for
 * every view type. Items are diffed with the comparator given to the constructor.
 */
package app.base.recycler

import app.base.recycler.BaseListAdapter2.OnItemClickListener
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.quatetix.common.entity.BaseEntity

abstract class BasePagedListAdapter<T : BaseEntity>(POST_COMPARATOR: DiffUtil.ItemCallback<T>)
    : PagedListAdapter<T, SimpleBaseViewHolder<T>>(POST_COMPARATOR) {

    private lateinit var mListener: OnItemClickListener<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleBaseViewHolder<T> {
        return onViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SimpleBaseViewHolder<T>, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
            // The item is looked up again at click time, so a null there does nothing. mListener
            // must be set before the first click, or the lateinit access throws.
            holder.itemView.setOnClickListener {
                getItem(position)?.let {
                    mListener.onClick(position, it)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.mListener = listener
    }

    abstract fun onViewHolder(parent: ViewGroup): SimpleBaseViewHolder<T>
}
