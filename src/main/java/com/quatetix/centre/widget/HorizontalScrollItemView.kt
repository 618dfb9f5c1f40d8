package com.quatetix.centre.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import app.centre.collect.CollectItemHolder

/**
 * A list row that slides left to show its action menu (the part of its one child past the screen
 * width). toggle opens or closes it; the bound listener hears of each touch and each opening.
 */
class HorizontalScrollItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private var itemHolder: CollectItemHolder? = null
    private var listener: SwapChangeListener? = null

    var isOpen = false
        private set

    init {
        isHorizontalScrollBarEnabled = false
    }

    fun setItemHolder(holder: CollectItemHolder) {
        itemHolder = holder
    }

    fun bindAdapter(listener: SwapChangeListener) {
        this.listener = listener
    }

    fun toggle(view: View) = if (isOpen) close() else open()

    fun open() {
        listener?.onDownOrMove(this)
        smoothScrollTo(getChildAt(0)?.width ?: 0, 0)
        isOpen = true
        listener?.onMenuIsOpen(this)
    }

    fun close() {
        smoothScrollTo(0, 0)
        isOpen = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) listener?.onDownOrMove(this)
        return super.onTouchEvent(ev)
    }
}
