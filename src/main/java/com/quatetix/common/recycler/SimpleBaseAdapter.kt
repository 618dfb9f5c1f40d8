package com.quatetix.common.recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ImageViewHolder
import app.base.recycler.ItemClickListener

/**
 * Adapter over a plain list: the holder binds the row, then onBindItemClickListener adds the
 * row's own clicks. Holds the list passed in, not a copy.
 */
abstract class SimpleBaseAdapter<T, VH : ImageViewHolder<T>>(var list: MutableList<T>) :
    RecyclerView.Adapter<VH>() {

    var itemClickListener: ItemClickListener<T>? = null

    val mList: MutableList<T>
        get() = list

    val items: MutableList<T>
        get() = list

    @JvmName("list")
    fun getList(): MutableList<T> = list

    fun setData(data: MutableList<T>) {
        list = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<T>) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = initViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(list[position])
        onBindItemClickListener(holder, holder.itemView, position, list[position])
    }

    // Adapters override initViewHolder or createItemViewHolder
    open fun initViewHolder(parent: ViewGroup, viewType: Int): VH = createItemViewHolder(parent, viewType)

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH = initViewHolder(parent, viewType)

    open fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) =
        bindItemView(holder, itemView, position, bean)

    // The other adapters' name for it
    open fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: T) {
    }
}
