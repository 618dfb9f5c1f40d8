/*
 * Collects touch points into a single Path and draws it on every invalidate. On request it renders
 * the same path onto a white bitmap.
 */
package com.quatetix.shopcart.widget.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A handwritten signature pad: the finger draws black strokes on white; clear() wipes them, and
 * signatureBitmap is what was drawn, at the view's size.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
    }

    fun isEmpty(): Boolean = path.isEmpty

    fun clear() {
        path.reset()
        invalidate()
    }

    val signatureBitmap: Bitmap
        get() = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            // A new bitmap is transparent, so white is painted first. The strokes are in view
            // coordinates, so they line up at this size.
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every action, ACTION_DOWN included, keeps the move events coming. Up
        // and cancel end the stroke without a redraw.
        when (event.action) {
            // Each touch-down starts a new stroke at the finger, without a line joining it to the
            // last one.
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return true
        }
        invalidate()
        return true
    }
}
