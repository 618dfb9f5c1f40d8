package app.common.helper

import android.text.InputFilter

/** The input filters of an edit field that takes at most a given number of characters. */
class LengthFilters {
    fun maxLength(max: Int): Array<InputFilter> = arrayOf(InputFilter.LengthFilter(max))
}
