package com.quatetix.system.ui.search

import app.category.MenuEntity
import com.quatetix.common.widget.drop.tab.MediaItem
import com.quatetix.system.R

/**
 * The sort list and the four tabs of SearchActivity: the same items ProductListActivity builds for
 * its own menu (sort, sales, list/grid, filter).
 */
object SearchMenuData {

    fun sortItems(): ArrayList<MenuEntity> = arrayListOf(
        MenuEntity(id = 1, title = "综合排序", isSelected = true),
        MenuEntity(id = 2, title = "价格升序"),
        MenuEntity(id = 3, title = "价格降序"),
        MenuEntity(id = 4, title = "好评数"),
        MenuEntity(id = 5, title = "新品上架时间")
    )

    fun tabItems(): ArrayList<MediaItem> = arrayListOf(
        MediaItem("综合排序", R.drawable.ic_down_arrow_red, R.drawable.ic_down_arrow_gray, selected = true),
        MediaItem("销量优先", null, null, false),
        MediaItem("列表", R.drawable.ic_list_horizontal, R.drawable.ic_list_vertical, false),
        MediaItem("筛选", R.drawable.ic_screening_red, R.drawable.ic_screening_gray, false)
    )
}
