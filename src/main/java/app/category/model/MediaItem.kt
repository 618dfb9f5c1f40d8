package app.category.model

/**
 * CollectState's category tabs go to the same tab widget as the drop tab items.
 */
typealias MediaItem = com.quatetix.common.widget.drop.tab.MediaItem
