/*
 * Receives the entered string when input in an AlertDialog is confirmed.
 */
package app.square.widget.dialog.callback

import androidx.appcompat.app.AlertDialog

interface OnInputConfirmListener {
    fun onInputConfirm(dialog: AlertDialog, input: String)
}
