/*
 * Receives the entered password string together with its PayPasswordDialog.
 */
package app.square.widget.dialog.callback

import com.quatetix.square.widget.dialog.paypassword.PayPasswordDialog

interface OnPayPasswordListener {
    fun onPasswordInput(dialog: PayPasswordDialog, password: String)
}
