/*
 * Holder for one update row that shows its string in the atv_content text view.
 */
package app.update.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds

class UpdateViewHolder(support: Support, itemView: View) :
    ImageViewHolder<String>(support, itemView) {

    /**
     * The text view is looked up again on every bind instead of being cached, and the raw string
     * is passed to setTextOrEmpty.
     */
    override fun bind(bean: String) {
        val atvTitle: AppCompatTextView = itemView.findViewById(AppResIds.ViewId.atv_content)
        setTextOrEmpty(atvTitle, bean)
    }

}
