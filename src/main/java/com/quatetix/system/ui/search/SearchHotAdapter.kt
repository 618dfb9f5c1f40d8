/*
 * Shows hot search words as plain TextViews built in code. setItems clears and refills the public
 * list, then redraws every row.
 */
package com.quatetix.system.ui.search

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support

/**
 * The hot search words of SearchActivity, one chip a word; a tap reports the word.
 */
class SearchHotAdapter(val support: Support) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This list is public and mutable, and changing it directly shows nothing until the adapter is
     * notified.
     */
    val list = ArrayList<String>()
    private var listener: ItemClickListener<String>? = null

    fun setItems(items: List<String>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener<String>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 8, 24, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = list[position]
        // The listener is read at tap time, so one set after binding still receives taps; until
        // one is set, a tap is ignored.
        holder.itemView.setOnClickListener { listener?.onClick(position, list[position]) }
    }
}
