package com.quatetix.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows can be made untouchable: with setEnableClick(false) it takes every touch
 * itself, so no row is clicked.
 */
class ControlClickRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var enableClick = true

    fun setEnableClick(enable: Boolean) {
        enableClick = enable
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        !enableClick || super.onInterceptTouchEvent(e)
}
