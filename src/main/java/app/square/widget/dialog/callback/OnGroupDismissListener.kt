package app.square.widget.dialog.callback

import c.r.b.b_2

/**
 * Receives a single item, though the parameter is named items.
 */
interface OnGroupDismissListener {
    fun onDismiss(items: b_2)
}
