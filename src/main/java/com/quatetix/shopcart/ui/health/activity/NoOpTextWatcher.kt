/*
 * Implements TextWatcher with three empty callbacks, so attaching it has no effect on the text.
 */
package com.quatetix.shopcart.ui.health.activity

import android.text.Editable
import android.text.TextWatcher

@Suppress("EmptyMethod")
class NoOpTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
    override fun afterTextChanged(s: Editable?) {
    }
}
