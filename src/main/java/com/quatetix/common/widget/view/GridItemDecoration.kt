/*
 * Reserves the same right and bottom gap around every cell and paints those gaps in one colour.
 * Builder turns dimension and colour resource ids into pixel sizes and a colour int, and build
 * hands them to the private constructor. getItemOffsets makes the room and onDraw fills exactly
 * that room, so both read the same two sizes.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the cells of a grid or flow list: a horizontal gap right of each cell and a
 * vertical gap below it, both filled with one colour. Built with Builder from dimension and
 * colour resources.
 */
class GridItemDecoration private constructor(
    private val horizontal: Int,
    private val vertical: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Holds only the colour; the paint's default fill style fills each gap rectangle.
     */
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every cell gets the gaps, including those in the last column and the last row, so the
        // grid also has a trailing gap on its right and bottom edges.
        outRect.set(0, 0, horizontal, vertical)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The right-hand strip runs down to bottom + vertical so it also covers the corner.
            // With horizontal 8, vertical 4 and a cell at 0..100 by 0..50, this fills 100..108 by
            // 0..54.
            c.drawRect(child.right.toFloat(), child.top.toFloat(),
                (child.right + horizontal).toFloat(), (child.bottom + vertical).toFloat(), paint)
            // The strip under the cell stops at its right edge because the corner is already
            // painted; for the same cell it fills 0..100 by 50..54.
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(),
                child.right.toFloat(), (child.bottom + vertical).toFloat(), paint)
        }
    }

    /**
     * Unset sizes stay 0 and the colour stays transparent, so a build with no calls adds no gap
     * and paints nothing visible.
     */
    class Builder(private val context: Context) {
        private var horizontal = 0
        private var vertical = 0
        private var color = Color.TRANSPARENT

        private fun size(@DimenRes id: Int) = context.resources.getDimensionPixelSize(id)

        /**
         * Each setter resolves its resource at once, and the other names on each axis call it, so
         * the last call on an axis wins.
         */
        fun setHorizontalSpan(@DimenRes id: Int) = apply { horizontal = size(id) }
        fun setHorizontalSpace(@DimenRes id: Int) = setHorizontalSpan(id)
        fun setHorizontalSpacing(@DimenRes id: Int) = setHorizontalSpan(id)
        fun horizontalSpacing(@DimenRes id: Int) = setHorizontalSpan(id)

        fun setVerticalSpan(@DimenRes id: Int) = apply { vertical = size(id) }
        fun setVerticalSpace(@DimenRes id: Int) = setVerticalSpan(id)
        fun setVerticalSpacing(@DimenRes id: Int) = setVerticalSpan(id)
        fun verticalSpacing(@DimenRes id: Int) = setVerticalSpan(id)

        fun setColorResource(@ColorRes id: Int) = apply { color = ContextCompat.getColor(context, id) }
        fun setColorRes(@ColorRes id: Int) = setColorResource(id)
        fun setColor(@ColorRes id: Int) = setColorResource(id)
        fun colorRes(@ColorRes id: Int) = setColorResource(id)

        /**
         * Resource lookups have already happened in the setters, so building only copies the three
         * resolved values.
         */
        fun build() = GridItemDecoration(horizontal, vertical, color)
    }
}
