/*
 * ImageView that clips its drawn image to a rounded rectangle and rounds only the pair of corners
 * chosen by the imagePlace attribute. The constructor reads imageRadius and imagePlace once and
 * turns them into a fixed per-corner radius array. onDraw builds the clip path from the current
 * size on every draw.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.quatetix.common.R

class UpRoundImageView : AppCompatImageView {

    private var radius: Float = 8f

    /**
     * 圆角的位置
     */
    private var place: Int = 0

    /**
     * Eight values, an x/y radius pair for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, which is the order Path.addRoundRect reads.
     */
    private var rids = floatArrayOf()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0)
        typedArray?.let {
            radius = it.getDimension(R.styleable.RoundImageView_imageRadius, radius)
            place = it.getInteger(R.styleable.RoundImageView_imagePlace, 0)
            it.recycle()
        }
        // place 0 rounds the left corners, 1 the top, 2 the right and 3 the bottom. Any other
        // value leaves rids empty.
        when (place) {
            0 -> {
                rids = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
            }
            1 -> {
                rids = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
            2 -> {
                rids = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
            }
            3 -> {
                rids = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            }
        }

    }

    override fun onDraw(canvas: Canvas?) {
        // The path is rebuilt on every draw, so it follows any change in size.
        val path = Path()
        val width = this.width
        val heigth = this.height
        path.addRoundRect(RectF(0F, 0F, width.toFloat(), heigth.toFloat()), rids, Path.Direction.CW)
        // The clip is set before super.onDraw, so the image is drawn only inside the rounded
        // shape.
        canvas?.clipPath(path)

        super.onDraw(canvas)
    }
}
