/*
 * Receives positive and negative button clicks from an AlertDialog, along with the clicked view.
 */
package app.square.widget.dialog.callback

import android.view.View
import androidx.appcompat.app.AlertDialog

interface OnDialogButtonListener {
    fun onPositiveClick(view: View, dialog: AlertDialog)
    fun onNegativeClick(view: View, dialog: AlertDialog)
}
