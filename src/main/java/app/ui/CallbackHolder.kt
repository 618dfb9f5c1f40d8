package app.ui

class CallbackHolder {

    var callback: (() -> Unit)? = null

    /**
     * Keeps the callback for a later [fire] when [hold] is true, otherwise runs it at once.
     */
    fun holdOrRun(hold: Boolean, cb: () -> Unit) {
        if (hold) {
            // A later hold replaces any callback that has not fired yet.
            callback = cb
        } else {
            cb()
        }
    }

    /**
     * Runs the held callback at most once, then clears it.
     */
    fun fire() {
        callback?.let {
            it.invoke()
            callback = null
        }
    }
}
