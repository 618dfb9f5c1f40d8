/*
 * Reserves a one-pixel gap under each row except the last and paints it. left and right can be
 * overridden to inset the line.
 */
package com.quatetix.common.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R

/**
 * A one-pixel line in the divider colour below every row but the last.
 */
open class CommonItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    protected val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.divider_color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With itemCount 5, positions 0–3 get a 1px bottom offset and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.set(0, 0, 0, 1)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Uses the same test as getItemOffsets, so a line is only drawn where the gap was
            // reserved.
            if (parent.getChildAdapterPosition(child) < state.itemCount - 1) {
                // Spans child.bottom to child.bottom + 1, exactly the reserved pixel.
                c.drawRect(left(parent, child), child.bottom.toFloat(), right(parent, child), child.bottom + 1f, paint)
            }
        }
    }

    /**
     * Defaults to the list's padded edges; subclasses return row-relative edges to inset the line.
     */
    protected open fun left(parent: RecyclerView, child: View) = parent.paddingLeft.toFloat()

    protected open fun right(parent: RecyclerView, child: View) = (parent.width - parent.paddingRight).toFloat()
}
