/*
 * Each bind finds the picture view in the item layout and hands it, with the bean string, to the
 * inherited loadImage.
 */
package app.audit.detail

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.system.AppResIds

class AuditDetailImageHolder(support: Support, itemView: View) :
    ImageViewHolder<String>(support, itemView) {

    override fun bind(bean: String) {
        val iv = itemView.findViewById<AppCompatImageView>(AppResIds.ViewId.aiv_picture)
        this.loadImage(iv, bean)
    }

}
