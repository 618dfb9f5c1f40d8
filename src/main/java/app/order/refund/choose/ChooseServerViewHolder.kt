/*
 * Fills one choice row by looking up the icon and two text views and handing the entity's resource
 * ids to the base holder's setImageRes and setTextRes. Nothing is cached, so every rebind repeats
 * the three findViewById lookups.
 */
package app.order.refund.choose

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.order.refund.choose.model.ChooseServerEntity

class ChooseServerViewHolder(support: Support, itemView: View) :
    ImageViewHolder<ChooseServerEntity>(support, itemView) {
    override fun bind(bean: ChooseServerEntity) {
        val iv_icon = itemView.findViewById<ImageView>(R.id.iv_icon)
        setImageRes(iv_icon, bean.icon)
        val atv_title = itemView.findViewById<AppCompatTextView>(R.id.atv_title)
        setTextRes(atv_title, bean.title)
        val atv_tip = itemView.findViewById<AppCompatTextView>(R.id.atv_tip)
        setTextRes(atv_tip, bean.tip)
    }

}
