package com.quatetix.common.helper

import android.view.View

/**
 * Reports a field's focus changes (the forms colour the line under the field by it).
 */
class FocusHelper {

    fun onFocusChanged(view: View, listener: (Boolean) -> Unit) {
        view.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
