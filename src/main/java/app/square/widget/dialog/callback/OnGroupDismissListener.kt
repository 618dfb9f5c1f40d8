/*
 * Notified when a DialogFragment is dismissed, receiving that fragment.
 */
package app.square.widget.dialog.callback

import androidx.fragment.app.DialogFragment

interface OnGroupDismissListener {
    fun onDismiss(items: DialogFragment)
}
