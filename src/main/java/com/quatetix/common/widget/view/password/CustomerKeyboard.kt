/*
 * Builds a 3-column grid of twelve buttons in reading order, giving the rows 1-2-3, 4-5-6, 7-8-9
 * and delete-0-confirm. Each button decides by its own label which listener method a tap calls.
 * Until a listener is set, taps do nothing.
 */
package com.quatetix.common.widget.view.password

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.GridLayout

/**
 * The pay password's own number pad: keys 1-9, delete, 0 and confirm, each reported to the
 * listener.
 */
class CustomerKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    interface OnCustomerKeyboardClickListener {
        fun onNumberClick(number: String)
        fun onDeleteClick()
        fun onConfirmClick()
    }

    private var listener: OnCustomerKeyboardClickListener? = null

    init {
        columnCount = 3
        // The order of this list is the layout order, because the grid fills each row of three
        // before starting the next.
        for (key in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定")) {
            addView(Button(context).apply {
                text = key
                setOnClickListener {
                    // The label is both the caption and the dispatch key. The two word labels map
                    // to delete and confirm, and any other label is passed on as the digit string.
                    when (key) {
                        "删除" -> listener?.onDeleteClick()
                        "确定" -> listener?.onConfirmClick()
                        else -> listener?.onNumberClick(key)
                    }
                }
            })
        }
    }

    fun setOnCustomerKeyboardClickListener(listener: OnCustomerKeyboardClickListener) {
        this.listener = listener
    }
}
