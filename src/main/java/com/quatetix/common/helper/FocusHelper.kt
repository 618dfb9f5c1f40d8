package com.quatetix.common.helper

import android.view.View

/** Stands for the missing focus helper of the SMS sign-in: reports each focus change of a field. */
class FocusHelper {
    fun onFocusChanged(view: View, listener: (Boolean) -> Unit) {
        view.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }
}
