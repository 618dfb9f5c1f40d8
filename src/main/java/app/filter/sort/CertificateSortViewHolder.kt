/*
 * Shows a ProductSortEntity as a tag text whose colour shows whether it is checked.
 */
package app.filter.sort

import android.view.View
import android.widget.TextView
import app.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.ProductSortEntity

//资质选择ViewHolder
internal class CertificateSortViewHolder(support: Support, itemView: View) :
    ImageViewHolder<ProductSortEntity>(support, itemView) {
    override fun bind(entity: ProductSortEntity) {
        itemView.findViewById<TextView>(R.id.tv_tag).text = entity.name
        // Red when isChecked, bright_gray otherwise. Both cases are set so a reused view never
        // carries the previous colour.
        if (entity.isChecked) {
            itemView.findViewById<TextView>(R.id.tv_tag).setTextColor(getColor(R.color.red))
        } else {
            itemView.findViewById<TextView>(R.id.tv_tag).setTextColor(getColor(R.color.bright_gray))
        }
    }
}
