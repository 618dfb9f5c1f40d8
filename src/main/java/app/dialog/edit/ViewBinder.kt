package app.dialog.edit

import android.view.View

/**
 * Implementations fill one view from one item of type T.
 */
interface ViewBinder<T> {
    /**
     * Bind data to the view.
     */
    fun bind(view: View, item: T)
}
