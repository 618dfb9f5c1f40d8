/*
 * Draws one MenuEntity as a text label: it shows the title and colours it by the entity's
 * isSelected flag.
 */
package app.common.widget.drop.single

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.category.MenuEntity

internal class SimpleViewHolder(support: Support, itemView: View) :
    ImageViewHolder<MenuEntity>(support, itemView) {
    override fun bind(entity: MenuEntity) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.atv_content), entity.title)
        // Both branches set a colour because a recycled view keeps the last row's colour. Without
        // the else branch, an unselected row could keep accent text.
        if (entity.isSelected) {
            itemView.findViewById<AppCompatTextView>(R.id.atv_content)
                .setTextColor(getColor(R.color.colorAccent))
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.atv_content)
                .setTextColor(getColor(R.color.color_333333))
        }
    }
}
