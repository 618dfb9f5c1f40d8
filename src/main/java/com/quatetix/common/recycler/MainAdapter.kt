/*
 * Shows each String of the list as a one-line TextView row and reports a tap as that row's
 * position and text to itemClickListener.
 */
package com.quatetix.common.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

/**
 * A menu of titles, one row each; a tap reports the row's position and title.
 */
class MainAdapter(private val support: Support, list: ArrayList<String>) :
    SimpleBaseAdapter<String, MainAdapter.TitleHolder>(list) {

    class TitleHolder(support: Support, itemView: View) : ImageViewHolder<String>(support, itemView) {
        /**
         * The cast holds because the root view of simple_list_item_1 is a TextView.
         */
        override fun bind(item: String) {
            (itemView as TextView).text = item
        }
    }

    override fun initViewHolder(parent: ViewGroup, viewType: Int) = TitleHolder(
        support, LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
        // Replaces the click listener SimpleBaseAdapter set on the row; position is fixed at bind
        // time, and with no itemClickListener a tap does nothing.
        itemView.setOnClickListener { itemClickListener?.onClick(position, bean) }
    }
}
