/*
 * Holds the task detail sections in mList. apply swaps them all and redraws the list. updateList
 * and showError pass their input to the base adapter's addItems and addItem.
 */
package com.quatetix.square.adapter

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.square.wrapper.TaskDetailsWrapper

/**
 * 任务详情 adapter: the sections of TaskDetailsWrapper; a load puts the whole list at once.
 */
class TaskDetailsAdapter(private val support: Support) :
    AbsBaseAdapter<TaskDetailsWrapper.ListVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = TaskDetailsWrapper.Factory()

    override fun apply(temp: ArrayList<TaskDetailsWrapper.ListVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * Takes refresh first but hands addItems the list first, so callers must follow this method's
     * own argument order.
     */
    fun updateList(refresh: Boolean, list: List<TaskDetailsWrapper.ListVisitable>) = addItems(list, refresh)

    fun showError(errorTip: String?) = addItem(errorTip)

    /**
     * Each section's own view type becomes the viewType the factory builds its holder for.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun listError(errorTip: String?) = TaskDetailsWrapper.Error(errorTip)

    override fun listEmpty() = TaskDetailsWrapper.Empty()

    override fun listLoading() = TaskDetailsWrapper.Loading()
}
