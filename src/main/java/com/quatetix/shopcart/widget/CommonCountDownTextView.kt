/*
 * Redraws the remaining time once a second while attached. It restarts whenever endTimeMillis is
 * set or the view is attached again.
 */
package com.quatetix.shopcart.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * A text that counts down to endTimeMillis (hours:minutes:seconds, once a second while shown),
 * as the pre-sale rows show their end time.
 */
class CommonCountDownTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var endTimeMillis: Long = 0L
        set(value) {
            field = value
            // Shows the new time at once, even while detached. Further ticks wait until the view
            // is attached.
            tick.run()
        }

    private val tick: Runnable = object : Runnable {
        override fun run() {
            // Drops any pending tick, so the setter, attach and the repost never leave two loops
            // running.
            removeCallbacks(this)
            // Example: 3,725,000 ms left gives 3725 s, shown as 01:02:05. An end time already past
            // shows 00:00:00 and stops the loop.
            val left = maxOf(0L, endTimeMillis - System.currentTimeMillis()) / 1000
            text = String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            if (left > 0 && isAttachedToWindow) postDelayed(this, 1000)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
