/*
 * Gives every RecyclerView item a gap of space pixels on its left and below it, leaving drawing to
 * the default.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration @JvmOverloads constructor(var spanCount: Int = 1,var space: Int = 1) :
    RecyclerView.ItemDecoration() {

     override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
     }

     /**
      * Top and right stay 0, so neighbouring items are separated by a single space.
      */
     override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.bottom = space
     }
}
