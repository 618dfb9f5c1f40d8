/*
 * Fills one menu row: the entry's drawable goes into the icon view and its string resource into
 * the label.
 */
package app.centre2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.centre.order2.CentreOrderEntity
import app.system.AppResIds

class MenuViewHolder(support: Support, view: View) : ImageViewHolder<CentreOrderEntity>(support, view) {
    override fun bind(bean: CentreOrderEntity) {
        val ic_icon = itemView.findViewById<ImageView>(AppResIds.ViewId.ic_icon)
        setImageRes(ic_icon, bean.icon)
        val atv_type = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_type)
        // nameId is resolved through the row's context, so an id with no matching string throws
        // Resources.NotFoundException.
        setText(atv_type, itemView.context.getString(bean.nameId))
    }
}
