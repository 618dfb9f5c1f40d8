/*
 * Implements the item event listener with click and reload callbacks that do nothing.
 */
package app.home.list

import android.view.View
import app.base.recycler.ItemEventListener

object NoOpItemListener: ItemEventListener {
    override fun itemClick(view: View, position: Int) {
    }
    override fun reload() {
    }
}
