/*
 * Shows a MenuEntity as a checkbox whose label is the title and whose tick follows isSelected.
 */
package app.filter.sort

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.category.MenuEntity

class CategoryViewHolder(support: Support, itemView: View) :
    ImageViewHolder<MenuEntity>(support, itemView) {

    override fun bind(entity: MenuEntity) {
        val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.acb_tab)
        checkBox.text = entity.title
        // The tick is set from data on every bind, so a recycled row never keeps an old check
        // state.
        checkBox.isChecked = entity.isSelected
    }
}
