package com.quatetix.common.widget.drop

import app.category.CommitCallback
import app.category.MenuEntity

/**
 * A drop-down menu that stands in a DropMenuContainer: it is filled with loadData, reports a
 * choice through the commit callback, and is cleared or hidden by the screen.
 */
interface IMenuContent {
    fun setCommitCallback(callback: CommitCallback)

    fun loadData(temp: ArrayList<MenuEntity>)

    fun clearState()

    fun gone()
}
