/*
 * Fills one order-status row with an icon, a label and an unread-count badge that appears only for
 * a non-zero count.
 */
package app.centre2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.centre.order2.CentreOrderEntity
import app.system.AppResIds

class MyOrderViewHolder(support: Support, view: View) : ImageViewHolder<CentreOrderEntity>(support, view) {
    override fun bind(bean: CentreOrderEntity) {
        val ic_icon = itemView.findViewById<ImageView>(AppResIds.ViewId.ic_icon)
        setImageRes(ic_icon, bean.icon)
        // Both branches set visibility because holders are reused: without the else, a badge from
        // a row with unRead 3 would remain on a row with 0. Any non-zero value, negatives
        // included, is shown.
        if (bean.unRead != 0) {
            val atv_un_read = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_un_read)
            atv_un_read.visibility = View.VISIBLE
            atv_un_read.text = bean.unRead.toString()
        } else {
            val atv_un_read = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_un_read)
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            atv_un_read.visibility = View.INVISIBLE
        }
        val atv_type = itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_type)
        setText(atv_type, itemView.context.getString(bean.nameId))
    }

}
