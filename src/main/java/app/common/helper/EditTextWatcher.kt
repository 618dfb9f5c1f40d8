package app.common.helper

import android.widget.EditText
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * Stands for the missing field watcher of the sign-in screens, which colour a field's underline
 * from what it reports.
 */
class EditTextWatcher {

    /** Reports each focus change of the field. */
    fun bindFocus(editText: EditText, listener: (Boolean) -> Unit) {
        editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }

    fun watchFocus(editText: EditText, listener: (Boolean) -> Unit) = bindFocus(editText, listener)

    /** Reports whether the field has focus or holds text, on each focus or text change. */
    fun watch(editText: EditText, listener: (Boolean) -> Unit) {
        editText.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus || !editText.text.isNullOrEmpty()) }
        editText.textChanges().skipInitialValue().subscribe { listener(editText.hasFocus() || it.isNotEmpty()) }
    }
}
