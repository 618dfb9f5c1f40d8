package app.base.recycler

/**
 * The list callback of the recycler supports: reload and item clicks (ItemEventListener).
 */
typealias ListCallback = ItemEventListener
