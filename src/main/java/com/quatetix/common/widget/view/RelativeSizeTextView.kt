/*
 * Shows a base text followed by a tail drawn at 70% size. It keeps the base separately so that
 * calling setEndText again replaces the tail instead of adding to it.
 */
package com.quatetix.common.widget.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text with a smaller tail: setEndText appends the tail at a smaller size.
 */
class RelativeSizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var start: CharSequence = text
    private var shown: CharSequence? = null

    fun setEndText(end: String) {
        // If the text is no longer the one this method last set, setText was called elsewhere, so
        // that becomes the new base. Otherwise the saved base is reused: "12" then ".50" then
        // ".80" shows "12.80".
        if (text !== shown) start = text
        val all = SpannableString("$start$end")
        all.setSpan(RelativeSizeSpan(0.7f), start.length, all.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = all
        // Read back from text after setting, so the next identity check compares against what the
        // view returns.
        shown = text
    }
}
