/*
 * Base holder that keeps the support given at construction and exposes it through several
 * accessors. Subclasses fill their views in bind, which bindWithPayload also calls, ignoring the
 * payload.
 */
package app.base.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SupportViewHolder<E, S>(itemView: View, support: S) : RecyclerView.ViewHolder(itemView) {
    @get:JvmName("supportOf")
    val support: S

    // The holders call it in its getter form.
    fun getSupport(): S = support
    val boundSupport: S
        get() = support

    abstract fun bind(data: E)
    open fun bindWithPayload(data: E, payload: List<Any>) {
        bind(data)
    }

    val viewType: S
        get() = support

    fun <T : View> findView(id: Int): T {
        return itemView.findViewById<View>(id) as T
    }

    init {
        this.support = support
    }
}
