/*
 * Receives confirmed text from an AlertDialog, along with the dialog itself.
 */
package app.square.widget.dialog.callback

import androidx.appcompat.app.AlertDialog

interface OnTextInputListener {
    fun onTextConfirm(dialog: AlertDialog, text: String)
}
