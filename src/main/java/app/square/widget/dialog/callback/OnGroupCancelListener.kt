package app.square.widget.dialog.callback

import c.r.b.b_2

/**
 * Cancellation callback; receives the single item being cancelled.
 */
interface OnGroupCancelListener {
    fun onCancel(item: b_2)
}
