/*
 * Binds one ProductSkuEntity to a row by loading thumbnailApp into the left image through the
 * inherited loadImage and writing the sale price into the money text.
 */
package app.search

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.ProductSkuEntity
import com.quatetix.system.R

class ProductSkuViewHolder(
    support: Support,
    itemView: View
) : ImageViewHolder<ProductSkuEntity>(support, itemView) {
    override fun bind(bean: ProductSkuEntity) {
        // Both views are looked up by id on every bind, since neither is kept in a field.
        val ivLogo = itemView.findViewById<AppCompatImageView>(R.id.aiv_goods_left)
        loadImage(ivLogo, bean.thumbnailApp)
        setFormattedText(
            itemView.findViewById<AppCompatTextView>(R.id.atv_money),
            "￥ %s",
            "${bean.salePrice}"
        )
    }

}
