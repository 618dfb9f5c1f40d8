/*
 * Draws a thin horizontal divider over the list, under each visible RecyclerView child except the
 * last, inset by a margin on both sides. The Paint is configured once in init and reused on every
 * draw pass.
 */
package com.quatetix.common.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R

class CommonMarginItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var height = context.resources.getDimensionPixelOffset(R.dimen.spacing_1)
    private val margin = context.resources.getDimensionPixelOffset(R.dimen.spacing_12)

    private lateinit var mPaint: Paint

    init {
        mPaint = Paint()
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider_color))
        mPaint.setAntiAlias(true)
        mPaint.setDither(true)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val childCount = parent.childCount
        // No divider below the last child
        for (i in 0..childCount - 2) {
            // With zero or one child, the range 0..childCount-2 is empty, so nothing is drawn.
            val view = parent.getChildAt(i)
            // The divider starts at the child's bottom edge and extends height pixels down. For
            // example, margin 24 and width 1080 would give x from 24 to 1056.
            canvas.drawRect(margin.toFloat(), view.bottom.toFloat(), view.measuredWidth.toFloat() - margin, view.bottom.toFloat() + height, mPaint)
        }
    }
}
