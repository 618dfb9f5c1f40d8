/*
 * Offers two ways into addItems. setDataList forwards a list, and setDataItem first wraps a single
 * section in a one-element list.
 */
package com.quatetix.square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.square.wrapper2.TaskServiceDetailsWrapper

/**
 * 任务详情（服务端） adapter: the sections of TaskServiceDetailsWrapper, set all at once.
 */
class TaskServiceDetailsAdapter(support: Support) : CommonWrapperAdapter(support, TaskServiceDetailsWrapper.Factory()) {

    fun setDataList(refresh: Boolean, list: List<Visitable>) = addItems(list, refresh)

    fun setDataItem(refresh: Boolean, item: Visitable) = addItems(listOf(item), refresh)
}
