/*
 * Notified with the DialogFragment whose group action was confirmed.
 */
package app.square.widget.dialog.callback

import androidx.fragment.app.DialogFragment

interface OnGroupConfirmListener {
    fun onConfirm(item: DialogFragment)
}
