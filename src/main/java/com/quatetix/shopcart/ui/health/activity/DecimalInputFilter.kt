/*
 * Limits a text field to two digits after the decimal point by trimming each new input before it
 * is inserted.
 */
package com.quatetix.shopcart.ui.health.activity

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

class DecimalInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (TextUtils.isEmpty(source)) {
            return source
        }
        val dValue = dest.toString()
        val splitArray = dValue.split("\\.".toRegex(), 0).toTypedArray()
        if (splitArray.size > 1 && dstart > dValue.indexOf('.')) {
            val dotValuev = splitArray[1]
            // Example: dest "12.3", cursor at 4, source "45" gives diff 1+2-2=1, so only "4" is
            // kept and the text becomes "12.34".
            val diff = dotValuev.length + (end - start) - 2 // 这里的2就是保留的小数位数，end - start 是这次输入的字符数。
            if (diff > 0) {
                return source.subSequence(start, maxOf(start, end - diff))
            }
        }
        return source
    }
}
