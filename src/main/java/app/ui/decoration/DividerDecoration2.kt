/*
 * Draws a plain divider between RecyclerView rows in two steps. getItemOffsets reserves size
 * pixels of space beside each row, and onDraw paints the divider into that gap for each attached
 * child. Both steps skip rows through the same isLast test, so the reserved gaps and the painted
 * ones always match.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Stands for the missing list divider of the cart's product rows: a [size]-pixel line of [color]
 * after every row but the last, below it ([orientation] VERTICAL) or to its right.
 */
class DividerDecoration2(context: Context, private val orientation: Int, private val size: Int = 1, color: Int = 0xFFE5E5E5.toInt()) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    /**
     * With itemCount 5 the last position is 4. Without an adapter the target is -1, which equals
     * NO_POSITION, so in that case every child is skipped.
     */
    private fun isLast(view: View, parent: RecyclerView) =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == DividerItemDecoration.VERTICAL) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (orientation == DividerItemDecoration.VERTICAL) {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
