/*
 * Draws a ring of small filled dots, one per colour in the colorCircle resource array, evenly
 * spaced on a circle around the view centre over a white background, and spins the ring without
 * end. init loads the colours and paints when the view is constructed, and onSizeChanged then
 * works out the centre and the gap between dots from them. RotateState owns a ValueAnimator that
 * writes the shared angle field and calls invalidate, and onDraw paints each frame from that
 * field. Detaching cancels the animator and drops the state, so the next draw after attaching
 * again starts a fresh rotation.
 */
package com.quatetix.common.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.quatetix.common.R
import kotlin.math.cos
import kotlin.math.sin

class SplashView : View {

    private lateinit var colorsCircle: IntArray
    private lateinit var mPaintSmallCircle: Paint
    private lateinit var mPaintBackground: Paint

    private var drawState: SplashState? = null

    private val smallCircleRadius = 20
    private var bigCircleRadius = 200
    private var centerX: Int = 0
    private var centerY: Int = 0
    /**
     * Angular gap between neighbouring dots in radians: with 6 colours it is 2π/6 ≈ 1.047. If the
     * array is empty the division by zero gives Infinity, but then drawCircle loops zero times.
     */
    private var scaleAngle = 0f

    /**
     * Current rotation offset in radians, from 0 up to 2π. It is added to every dot's base angle,
     * so the whole ring turns together.
     */
    private var angle = 0f

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (drawState == null) {
            // Created on the first draw after attaching, and its init starts the animator, so
            // spinning begins only once the view is drawn.
            drawState = RotateState()
        }
        drawState!!.drawState(canvas!!)
        canvas.drawFilter
    }

    override fun onDetachedFromWindow() {
        (drawState as? RotateState)?.cancel()
        // Clearing the state lets onDraw build a new RotateState after the view is attached again.
        drawState = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = width / 2
        centerY = height / 2
        scaleAngle = (2 * Math.PI / colorsCircle.size).toFloat()

    }

    fun init(context: Context) {
        colorsCircle = context.resources.getIntArray(R.array.colorCircle)
        mPaintSmallCircle = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        mPaintBackground = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.WHITE
        }
    }

    private abstract class SplashState {
        abstract fun drawState(canvas: Canvas)
    }


    private inner class RotateState : SplashState() {
        /**
         * One sweep of 0 to 2π takes 1200 ms. Each repeat starts again at 0, which is the same
         * position as 2π, so the ring does not visibly jump.
         */
        private val valueAnimator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat())

        init {
            valueAnimator.duration = 1200
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.addUpdateListener { animation ->
                angle = animation.animatedValue as Float
                invalidate()
            }
            valueAnimator.start()
        }

        fun cancel() {
            valueAnimator.cancel()
        }

        private fun drawBackground(canvas: Canvas) {
            canvas.drawColor(Color.WHITE)

        }

        private fun drawCircle(canvas: Canvas) {
            for (i in colorsCircle.indices) {
                mPaintSmallCircle.color = colorsCircle[i]
                // With 4 colours (scaleAngle π/2), angle 0 and centre (300, 300), dot 1 lands at
                // cx = 200·cos(π/2)+300 = 300 and cy = 500. Screen y grows downward, so a rising
                // angle turns the ring clockwise.
                val cx = (bigCircleRadius * cos((scaleAngle * i + angle).toDouble()) + centerX).toFloat()
                val cy = (bigCircleRadius * sin((scaleAngle * i + angle).toDouble()) + centerY).toFloat()
                canvas.drawCircle(cx, cy, smallCircleRadius.toFloat(), mPaintSmallCircle);
            }
        }

        override fun drawState(canvas: Canvas) {
            // The white fill comes first so the dots lie on top of it and the dots from the
            // previous frame are painted over.
            drawBackground(canvas)
            drawCircle(canvas)
        }

    }
}
