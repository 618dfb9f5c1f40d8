/*
 * Backs a RecyclerView with a SortedList whose callback is this adapter, so every add, clear or
 * reorder in items notifies the adapter by itself. The list starts with one Loading row. addItems
 * either replaces everything or merges new rows in by position(). Each row's view type doubles as
 * the layout id that onCreateViewHolder inflates before the factory wraps it in a holder.
 */
package com.quatetix.system.ui.centre

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.centre2.MultiPublishEvaluationWrapper
import app.centre2.MultiPublishEvaluationWrapper.MultiEvaluationVisitable

/**
 * The rows of the evaluation form (a row per bought product, then the shop's scores), kept sorted
 * by their position; the form reads them back by index.
 */
class MultiPublishEvaluationAdapter(val support: Support) : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>() {

    private val factory = MultiPublishEvaluationWrapper.Factory()

    val items: SortedList<MultiEvaluationVisitable> = SortedList(MultiEvaluationVisitable::class.java,
        object : SortedListAdapterCallback<MultiEvaluationVisitable>(this) {
            override fun compare(o1: MultiEvaluationVisitable, o2: MultiEvaluationVisitable) = o1.position().compareTo(o2.position())
            // Items are matched by identity, not equality. A new object with the same position
            // counts as a separate row, so merging without refresh can hold two rows at one
            // position.
            override fun areItemsTheSame(o1: MultiEvaluationVisitable, o2: MultiEvaluationVisitable) = o1 === o2
            override fun areContentsTheSame(o1: MultiEvaluationVisitable, o2: MultiEvaluationVisitable) = o1 === o2
        })

    init {
        // This row stays until a refreshing addItems clears it; a call with refresh false keeps it
        // among the new rows.
        items.add(MultiPublishEvaluationWrapper.Loading())
    }

    /** With refresh the rows are replaced, else added. */
    fun addItems(refresh: Boolean, list: List<MultiEvaluationVisitable>) {
        if (refresh) items.clear()
        items.addAll(list)
    }

    override fun getItemViewType(position: Int): Int = items.get(position).getViewType()

    override fun getItemCount(): Int = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, LayoutInflater.from(parent.context).inflate(viewType, parent, false), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) = holder.bind(items.get(position))
}
