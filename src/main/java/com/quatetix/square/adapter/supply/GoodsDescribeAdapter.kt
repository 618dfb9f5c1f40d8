/*
 * Binds each LocalMedia path to an image through support.imageLoad. It works on the caller's own
 * ArrayList, so removeAt changes that list as well.
 */
package com.quatetix.square.adapter.supply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import com.luck.picture.lib.entity.LocalMedia
import com.quatetix.square.R

/**
 * 商品描述图片 adapter: one row per picked image of the given list, with its delete button
 * (describ_delete, reported to the support's callback).
 */
class GoodsDescribeAdapter(private val support: Support, private val list: ArrayList<LocalMedia>) :
    RecyclerView.Adapter<GoodsDescribeAdapter.Holder>() {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_describe, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        support.imageLoad.load(holder.itemView.findViewById(R.id.describ_image), list[position].path)
        holder.itemView.findViewById<View>(R.id.describ_delete).setOnClickListener {
            // adapterPosition is read at tap time because rows below a removal keep the position
            // they were bound with.
            support.callBack.itemClick(it, holder.adapterPosition)
        }
    }

    override fun getItemCount() = list.size

    fun removeAt(position: Int) {
        list.removeAt(position)
        // Only the removed row is notified. The rows below shift up without being rebound.
        notifyItemRemoved(position)
    }
}
