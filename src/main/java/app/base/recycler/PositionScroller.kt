/*
 * Smoothly scrolls a linear list back to its first item.
 */
package app.base.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class PositionScroller(val context: Context, val recyclerView: RecyclerView, val layoutManager: LinearLayoutManager) {

    private val smoothScroller: LinearSmoothScroller = LinearSmoothScroller(context)

    fun scrollToTop() {
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        // -1 means no item is fully visible, and then nothing scrolls.
        if (first > -1) {
            // From position 40, for example, the list jumps to 10 and animates only the last ten
            // rows.
            if (first > 10) {
                recyclerView.scrollToPosition(10)
            }
            smoothScroller.setTargetPosition(0)
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

}
