/*
 * Generic RecyclerView adapter over one ArrayList, where each holder binds its own item and each
 * row reports taps to an optional ItemClickListener. items, mList, list and getList() all return
 * the same list reference, so edits made to it elsewhere change what is shown without any notify
 * call. Binding runs holder.bind first, then attaches the click handler, then passes the row down
 * a chain of overridable hooks, so a subclass can override whichever hook name it uses.
 */
package app.base.recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.util.setOnClickLock

abstract class BaseListAdapter3<T, VH : ImageViewHolder<T>>(mList: ArrayList<T>) : RecyclerView.Adapter<VH>() {
    var itemClickListener: ItemClickListener<T>? = null
    var items: ArrayList<T> = mList
    val mList: ArrayList<T> get() = items
    /**
     * Appends in place and notifies only the new range: with 10 items and 5 added it reports 5
     * inserted at index 10, and an empty list reports a range of 0.
     */
    fun loadMoreData(list: ArrayList<T>) {
        val startIndex = items.size
        items.addAll(list)
        notifyItemRangeInserted(startIndex, items.size - startIndex)
    }

    fun setData(list: ArrayList<T>) {
        // Keeps the caller's list object rather than copying it, so later edits to that list also
        // reach this adapter.
        items = list
        notifyDataSetChanged()
    }

    // The subclasses' form of getList()
    val list: ArrayList<T>
        /**
         * The JVM name keeps this getter from clashing with the explicit getList() in bytecode.
         */
        @JvmName("listOrNull") get() = items

    fun getList(): ArrayList<T> {
        return items
    }

    fun setOnItemClickListener(listener:ItemClickListener<T>){
        itemClickListener = listener
    }
    /**
     * 返回条目数量
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 绑定布局中的数据
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
        val itemView = holder.itemView
        itemView.setOnClickLock {
            itemClickListener?.onClick(position, items[position])
        }
        bindItemView(holder, itemView, position, items[position])
    }

    /**
     * 创建holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createItemViewHolder(parent, viewType)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    // Some adapters name this hook onBindItem.
    open fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) =
        onBindItem(holder, itemView, position, bean)

    /**
     * Each hook calls the next by default, ending at the empty four-argument onBindViewHolder;
     * overriding one level without calling super skips the rest.
     */
    open fun onBindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) =
        bindItem(holder, itemView, position, bean)

    // and some bindItem
    open fun bindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) =
        onBindViewHolder(holder, itemView, position, bean)

    // and some onBindViewHolder
    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) {
    }

}
