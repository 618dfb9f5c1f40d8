/*
 * Draws a column of 27 labels, "#" then A to Z, in equal slices of the view's height. A touch or
 * drag maps its y position to a slice and reports that slice's label. The same label is reported
 * only once while the finger stays on it.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter bar beside the city list: the letters stand one above the other, and touching one
 * reports it to the listener.
 */
class LetterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String)
    }

    /**
     * Index 0 is "#" and indexes 1 to 26 are A to Z; both drawing and touch mapping divide the
     * height by this size.
     */
    private val letters = arrayOf("#") + ('A'..'Z').map { it.toString() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    private var listener: OnTouchingLetterChangedListener? = null

    /**
     * Holds the index last reported during the current touch; -1 means none, so the first slice
     * touched is always reported.
     */
    private var chosen = -1

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each label's baseline sits at the bottom of its slice. With height 540 each slice is 20,
        // so "A" (index 1) is drawn at y 40.
        val each = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, each * i + each, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Truncating maps y to a slice: at height 540, y 45 gives 2.25, so index 2 ("B"). The
        // clamp sends drags above or below the view to "#" or "Z".
        val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Clearing on release lets the next touch report a label again, even if it is the same
            // one.
            chosen = -1
        } else if (i != chosen) {
            chosen = i
            listener?.onTouchingLetterChanged(letters[i])
        }
        return true
    }
}
