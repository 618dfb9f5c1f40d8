package com.quatetix.square.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stands for the row layout that slides open to show the row's actions (modify, delete, add
 * stock), written from its callers in the treaty list holders: open() opens it, close() and
 * closeImmediately() close it, and the SwipeState set on it hears each change.
 */
class SwipeViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SwipeState {
        fun openState()
        fun closeState()
    }

    private var swipeState: SwipeState? = null

    private var isOpen = false

    fun setSwipeState(state: SwipeState) {
        swipeState = state
    }

    /** Opens the actions. */
    fun open() {
        if (!isOpen) {
            isOpen = true
            swipeState?.openState()
        }
    }

    /** Closes the actions. */
    fun close() {
        if (isOpen) {
            isOpen = false
            swipeState?.closeState()
        }
    }

    fun closeImmediately() = close()
}
