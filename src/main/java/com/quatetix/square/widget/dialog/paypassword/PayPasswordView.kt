/*
 * Builds a vertical pay password pad in code with three views: a cancel text, a numeric password
 * field capped at six digits, and a forget-password text. Each action goes to the single Listener
 * set through setPayClickListener; when no listener is set, nothing happens.
 */
package com.quatetix.square.widget.dialog.paypassword

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.common.helper.EditTextWatcher

/**
 * The pay password pad of pay_view_dialog (missing): six digits; the sixth hands the password on,
 * "取消" cancels and "忘记密码" asks for a reset.
 */
class PayPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onPasswordComplete(passContent: String)
        fun onCancel()
        fun onForgetPassword()
    }

    private var listener: Listener? = null

    /**
     * The length filter stops input at six characters, so reaching length 6 means the password is
     * complete.
     */
    val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(6))
    }

    init {
        orientation = VERTICAL
        // The callback runs on every change that leaves exactly six characters, so changing a
        // digit and typing it back reports the password again.
        EditTextWatcher().watch(input) { if (it.length == 6) listener?.onPasswordComplete(it) }
        addView(TextView(context).apply { text = "取消"; setOnClickListener { listener?.onCancel() } })
        addView(input)
        addView(TextView(context).apply { text = "忘记密码"; setOnClickListener { listener?.onForgetPassword() } })
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    fun setPayClickListener(listener: Listener) {
        this.listener = listener
    }
}
