package com.quatetix.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The plus and minus buttons of the cart amount; the rows enable and disable them.
 * Each tap answers at once (onClick); once the taps stop for INTERVAL ms the interval
 * callback runs once, so a run of taps reaches the server as one change.
 */
class IntervalImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface OnIntervalClickListener {
        fun onInterval(v: View)
        fun onClick(v: View)
    }

    interface OnIntervalClick {
        fun onIntervalClick(v: View)
        fun onClick(v: View)
    }

    private var pending: Runnable? = null

    fun setOnIntervalClick(listener: OnIntervalClickListener) = onTaps(listener::onClick, listener::onInterval)

    fun setOnIntervalClick(listener: OnIntervalClick) = onTaps(listener::onClick, listener::onIntervalClick)

    private fun onTaps(tap: (View) -> Unit, settled: (View) -> Unit) {
        setOnClickListener { v ->
            tap(v)
            pending?.let { removeCallbacks(it) }
            pending = Runnable { settled(v) }.also { postDelayed(it, INTERVAL) }
        }
    }

    private companion object {
        const val INTERVAL = 500L
    }
}
