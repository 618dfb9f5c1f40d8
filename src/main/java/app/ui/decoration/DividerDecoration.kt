/*
 * Draws fixed-width dividers around RecyclerView items. getItemOffsets reserves dividerWidth
 * pixels below or to the right of each item, depending on orientation, plus a left or top edge for
 * grids. onDraw then paints one bar along each child's right edge and one along its bottom edge,
 * outside the child's margins. The setters return this so width and color can be chained before
 * the decoration is attached; the paint starts out red.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager

class DividerDecoration : ItemDecoration() {

    var paint: Paint? = null
    var layoutManager: LayoutManager? = null

    /**
     * Pixel width used both for the reserved offset and for the thickness of the drawn bars;
     * defaults to 1.
     */
    private var dividerWidth = 1

    // 默认分割线颜色为红色
    init {
        initPaint()
        paint!!.color = Color.RED
    }

    /**
     * 设置分割线的宽度 px
     *
     * @param dividerWidth 分割线宽度、单位像素
     */
    fun setDividerWidth(dividerWidth: Int): DividerDecoration {
        this.dividerWidth = dividerWidth
        return this
    }


    /**
     * 设置分割线颜色
     *
     * @param color 颜色
     */
    fun setColor(color: Int): DividerDecoration {
        initPaint()
        paint!!.color = color
        return this
    }

    /**
     * Creates the Paint only once, so init and later setColor calls share a single filled,
     * anti-aliased Paint.
     */
    private fun initPaint() {
        if (paint == null) {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint!!.style = Paint.Style.FILL
        }
    }
    /**
     * 设置分割线
     * 需要给item对应的view设置layout_marginLeft,layout_marginRight,layout_marginTop,layout_marginBottom
     *
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The layout manager is taken from the RecyclerView on the first call and kept afterwards,
        // so a manager set on the list later is not picked up.
        if (layoutManager == null) {
            layoutManager = parent.layoutManager
        }
        if (layoutManager is LinearLayoutManager) {
            val layoutManager = layoutManager as LinearLayoutManager
            val orientation = layoutManager.orientation
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = dividerWidth
            } else if (orientation == RecyclerView.HORIZONTAL) {
                outRect.right = dividerWidth
            }
            //由于girdlayout不能简单的通过方向加上偏移量来计算，所以需要通过SpanSize
            if (this.layoutManager is GridLayoutManager) {
                val lp = view.layoutParams as GridLayoutManager.LayoutParams
                if (orientation == RecyclerView.VERTICAL) {
                    if (lp.spanSize > 0) {
                        outRect.left = dividerWidth
                    }
                } else if (orientation == RecyclerView.HORIZONTAL) {
                    if (lp.spanSize > 0) {
                        outRect.top = dividerWidth
                    }
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Half the width, rounded up, lets each bar run past the child's corners so that
        // neighbouring bars meet; for example width 3 gives 1.5, rounded to 2, and width 1 gives
        // 1.
        val offset = Math.ceil((dividerWidth * 1f / 2).toDouble()).toInt()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // Margins are added so the bars sit outside each item's margin box, as the note on
            // getItemOffsets expects. The first bar runs down the right side, from offset above
            // the top to offset below the bottom.
            val lp = child.layoutParams as RecyclerView.LayoutParams

            //item外侧有整条分割线
            c.drawRect(
                (child.right + lp.rightMargin).toFloat(), (child.top - offset - lp.topMargin).toFloat(),
                (child.right + lp.rightMargin + dividerWidth).toFloat(), (child.bottom + offset + lp.bottomMargin).toFloat(), paint!!
            )
            // Second bar lies just below the bottom margin and extends by offset past the left and
            // right edges.
            c.drawRect(
                (child.left - offset - lp.leftMargin).toFloat(),
                (child.bottom + lp.bottomMargin).toFloat(),
                (child.right + offset + lp.rightMargin).toFloat(),
                (child.bottom + lp.bottomMargin + dividerWidth).toFloat(), paint!!
            )
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
    }

}
