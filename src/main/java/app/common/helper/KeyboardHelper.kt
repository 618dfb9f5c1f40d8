package app.common.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard of a screen; a view, when given, takes the focus (shown) or
 * gives its window token (hidden). The screens name the same call in several ways.
 */
class KeyboardHelper {

    fun setKeyboardVisible(activity: Activity, visible: Boolean, view: View? = null) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val target = view ?: activity.currentFocus ?: activity.window.decorView
        if (visible) {
            target.requestFocus()
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(target.windowToken, 0)
        }
    }

    fun showKeyboard(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)

    fun hideKeyboard(activity: Activity, isMoveToEnd: Boolean, view: View? = null) = setKeyboardVisible(activity, isMoveToEnd, view)

    fun toggleKeyboard(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)

    fun toggle(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)

    fun setVisible(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)

    fun setSoftInputVisible(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)

    fun toggleSoftInput(activity: Activity, visible: Boolean, view: View? = null) = setKeyboardVisible(activity, visible, view)
}
