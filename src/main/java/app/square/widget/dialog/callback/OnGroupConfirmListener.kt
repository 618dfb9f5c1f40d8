package app.square.widget.dialog.callback

import c.r.b.b_2

/**
 * Callback for a confirmed group; receives the single item confirmed.
 */
interface OnGroupConfirmListener {
    fun onConfirm(item: b_2)
}
