package com.quatetix.square.adapter.service

import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.square.wrapper2.PortVipWrapper

/**
 * 端口会员 adapter: the rows of PortVipWrapper; updateData replaces them on the first page and
 * appends later pages.
 */
class PortVipAdapter(support: Support) : CommonWrapperAdapter(support, PortVipWrapper.Factory()) {

    fun updateData(list: List<Visitable>, refresh: Boolean) = addItems(list, refresh)
}
