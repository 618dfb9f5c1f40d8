/*
 * Binds a string by passing it to setTextOrEmpty on the row's atv_content view, which is looked up
 * again on every bind.
 */
package app.base.recycler

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.common.R2

class StringViewHolder(support: Support, itemView: View) : ImageViewHolder<String>(support, itemView) {
    override fun bind(bean: String) {
        itemView.findViewById<AppCompatTextView>(R2.id.atv_content).setTextOrEmpty(bean)
    }
}
