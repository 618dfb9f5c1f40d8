/*
 * Closes the soft keyboard through the activity's input method service.
 */
package com.quatetix.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘辅助类
 */
object KeyboardUtils {

    fun hideSoftInput(view: View, activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token picks the window whose keyboard closes; flags 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
