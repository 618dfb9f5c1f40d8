/*
 * Callback for an action on a MediaItem at a list position.
 */
package app.base.recycler

import app.category.model.MediaItem

fun interface ItemActionListener {
    fun onItemAction(position: Int, item: MediaItem)
}
