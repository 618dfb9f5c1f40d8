/*
 * Shows SearchHistoryEntity rows as plain TextViews built in code. setItems replaces the whole
 * list and redraws it, and each bind wires a click that reports the position and the entry.
 */
package com.quatetix.system.ui.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.common.entity.po.SearchHistoryEntity

/**
 * The search history of SearchActivity, one chip an entry; a tap reports the entry.
 */
class SearchHistoryAdapter(val support: Support) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val list = ArrayList<SearchHistoryEntity>()
    private var listener: ItemClickListener<SearchHistoryEntity>? = null

    fun setItems(items: List<SearchHistoryEntity>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<SearchHistoryEntity>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    /**
     * The padding values are in pixels, so the chips' spacing varies with screen density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 8, 24, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = list[position].history
        // Uses the position captured at bind time; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onClick(position, list[position]) }
    }
}
