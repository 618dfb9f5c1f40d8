/*
 * Wraps the EditText listener interfaces so callers pass a single lambda. One lambda reacts to the
 * full text after each edit, and the other reacts to focus being gained or lost.
 */
package app.base.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Add a TextWatcher to an EditText.
 */
inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) =
    this.addTextChangedListener(object : TextWatcher {
        // Kotlin's toString on a nullable receiver returns the text "null" for a null Editable, so
        // the lambda always gets a non-null string.
        override fun afterTextChanged(editable: Editable?) = afterTextChanged.invoke(editable.toString())
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    })

inline fun EditText.onFocusChange(crossinline focusChangeListener: (Boolean) -> Unit) {
    // Assigning the property replaces any focus listener already set on this view.
    this.onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            focusChangeListener(hasFocus)
        }
    }
}
