/*
 * Draws a grid of dividers around RecyclerView items with one drawable. The drawable's intrinsic
 * width is the thickness of the vertical lines, and its intrinsic height is the thickness of the
 * horizontal lines. getItemOffsets reserves that space on each item's right and bottom, plus the
 * top for the first row and the left for the first column. onDraw then paints the drawable into
 * the same strips beneath the items. Both use spanCount to find the first row and column, so it
 * must be positive, because zero makes the modulo throw.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.permission.ShopcartResources

/**
 * 类的作用：
 * 分割线，支持水平和垂直方向，多列的分割线
 */
class DividerDecoration(val context: Context, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * 具体使用的分割线，可替换成自己的图片
     */
    private val divider: Drawable =
        context.resources.getDrawable(ShopcartResources.DrawableRes.shape_divider, null)
    private val attrs = intArrayOf(android.R.attr.divider)

    /**
     * Fills the strip reserved by outRect.bottom: it spans the child's width including horizontal
     * margins, starts just below the bottom margin and is one intrinsic height tall.
     */
    private fun drawBottom(c: Canvas, child: View) {
        val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        val left = child.left - params.leftMargin
        val right = child.right + params.rightMargin
        val top = child.bottom + params.bottomMargin
        val bottom = top + divider.intrinsicHeight
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
    }

    /**
     * Like drawBottom turned sideways: a strip one intrinsic width wide, right of the right
     * margin, covering the child's height and vertical margins.
     */
    private fun drawRight(c: Canvas, child: View) {
        val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        val left = child.right + params.rightMargin
        val right = left + divider.intrinsicWidth
        val top = child.top - params.topMargin
        val bottom = child.bottom + params.bottomMargin
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
    }

    /**
     * 绘制左侧分割线
     */
    private fun drawLeft(c: Canvas, child: View) {
        val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        val right = child.left - params.leftMargin
        // The strip ends at the left margin edge and reaches back by the drawable's width, into
        // the space reserved left of first-column items.
        val left = right - divider.intrinsicWidth
        val top = child.top - params.topMargin
        val bottom = child.bottom + params.bottomMargin
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
    }

    /**
     * 绘制顶部分割线
     */
    private fun drawTop(c: Canvas, child: View) {
        val params: ViewGroup.MarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        val right = child.right + params.rightMargin
        val bottom = child.top - params.topMargin
        val top = bottom - divider.intrinsicHeight
        val left = child.left - params.leftMargin
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
    }

    /**
     * 每个Item的间距在这里设置，如果您没有分割线，也可以作为Item的间距来用，
     * 可以根据使用drawable资源来生成需要的样式
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call leaves outRect at zero on all sides, so only the sides set below get
        // space.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = divider.intrinsicWidth
        outRect.bottom = divider.intrinsicHeight

        val childPosition: Int = parent.getChildLayoutPosition(view)
        //这里主要是对第一排和第一列的判断
        if (childPosition < spanCount) { //第一排
            outRect.top = divider.intrinsicHeight
        }
        // With spanCount 3, position 3 gives 3 % 3 == 0 and gets a left offset. Position 4 gives
        // 1, is not in the first row, and gets only right and bottom.
        if (childPosition % spanCount == 0) { //第一列
            outRect.left = divider.intrinsicWidth
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            val childView: View = parent.getChildAt(i)
            //先绘制右边的，然后是下面的，然后是上面的，然后是左边的
            drawRight(c, childView)
            drawBottom(c, childView)
            // These tests use i, the index among attached children, not the layout position, so
            // they match getItemOffsets while item 0 is the first attached child.
            if (i < spanCount) { //第一排
                drawTop(c, childView)
            }
            if (i % spanCount == 0) { //第一列
                drawLeft(c, childView)
            }
        }
    }
}
