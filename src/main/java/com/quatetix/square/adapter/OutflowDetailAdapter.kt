/*
 * A thin layer over CommonWrapperAdapter. setData forwards its rows and refresh flag to addItems,
 * and showEmpty calls addLastItem.
 */
package com.quatetix.square.adapter

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.square.wrapper.OutflowDetailWrapper

/**
 * 流出明细 adapter: the rows of OutflowDetailWrapper.
 */
class OutflowDetailAdapter(support: Support) : CommonWrapperAdapter(support, OutflowDetailWrapper.Factory()) {

    fun setData(list: List<Visitable>, refresh: Boolean) = addItems(list, refresh)

    fun showEmpty() = addLastItem()
}
