package app.dialog.edit

/**
 * The click listener a BaseDialogFragment hands its items to.
 */
interface DialogCallBack<T> {
    fun onClick(item: T)
}
