package com.quatetix.common.widget.drop.singlemenu.category

// The category menus' grid of checkable MenuEntity tabs.
internal typealias MoreAdapter = app.filter.sort.CategoryAdapter

// The collect page's category list (CollectCategoryEntity rows).
typealias CollectCategoryMenuAdapter = app.filter.sort.CollectCategoryAdapter
