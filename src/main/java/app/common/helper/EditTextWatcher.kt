package app.common.helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Listens to a form field: watch / attach pass each new text, bind / watchFocus / bindFocus pass whether the
 * field has the focus or holds text (the forms colour the line under the field by it).
 */
class EditTextWatcher {

    fun watch(editText: EditText, onText: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onText(s?.toString() ?: "")
            }
        })
    }

    fun attach(editText: EditText, onText: (String) -> Unit) = watch(editText, onText)

    fun bind(editText: EditText, onFocusOrText: (Boolean) -> Unit) {
        val update = { onFocusOrText(editText.hasFocus() || editText.text.isNotEmpty()) }
        editText.setOnFocusChangeListener { _, _ -> update() }
        watch(editText) { update() }
    }

    fun watchFocus(editText: EditText, onFocusOrText: (Boolean) -> Unit) = bind(editText, onFocusOrText)

    fun bindFocus(editText: EditText, onFocusOrText: (Boolean) -> Unit) = bind(editText, onFocusOrText)
}
