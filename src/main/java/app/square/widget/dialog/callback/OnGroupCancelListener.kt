/*
 * Notified with the DialogFragment whose group action was cancelled.
 */
package app.square.widget.dialog.callback

import androidx.fragment.app.DialogFragment

interface OnGroupCancelListener {
    fun onCancel(item: DialogFragment)
}
