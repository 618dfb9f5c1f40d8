package app.filter.sort

// The menus' grid of checkable MenuEntity tabs, under the name the filter dialogs use.
internal typealias MoreAdapter = CategoryAdapter
