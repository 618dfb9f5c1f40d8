/*
 * Shows a ProductSortEntity as a checked text view: its label is name and its checked state
 * follows isChecked.
 */
package app.filter.sort

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.ProductSortEntity

internal class SeniorZoneSortViewHolder(support: Support, itemView: View) :
    ImageViewHolder<ProductSortEntity>(support, itemView) {
    override fun bind(entity: ProductSortEntity) {
        itemView.findViewById<AppCompatCheckedTextView>(R.id.ctv_tag).text = entity.name
        // The checked state is set on every bind, so a recycled view never shows the previous
        // item's state.
        itemView.findViewById<AppCompatCheckedTextView>(R.id.ctv_tag).isChecked = entity.isChecked
    }
}
