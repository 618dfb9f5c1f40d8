/*
 * Binds one product card: thumbnail, name, a two-part price line, and a points label that only
 * some products show.
 */
package shopcart.ui.presell.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.res.ProductEntity
import shopcart.R
import java.text.DecimalFormat

class ProductViewHolder constructor(support: Support, view: View) : ImageViewHolder<ProductEntity>(support, view) {
    @SuppressLint("ResourceType", "SetTextI18n")
    override fun bind(entity: ProductEntity) {
        itemView.findViewById<ImageView>(R.id.rv_product).apply {
            loadImage(this, entity.thumbnailApp)
        }
        itemView.findViewById<TextView>(R.id.tv_name).apply {
            this.text = entity.productName
        }
        itemView.findViewById<TextView>(R.id.tv_price).apply {
            // Sale price in the bright black colour, then a full-width space, then the market
            // price struck through in gray. DecimalFormat("0.00") keeps two decimals, so 12.5
            // shows as ¥12.50. Colours are read as strings from color resources and parsed, which
            // the ResourceType suppression covers.
            SpannedText.create(
                itemView.context,
                "${"¥" + DecimalFormat("0.00").format(entity.salePrice)}　"
            )
                .setTextColor(android.graphics.Color.parseColor(itemView.context.getString(R.color.brightblack)))
                .append("${"¥" + DecimalFormat("0.00").format(entity.marketPrice)}")
                .setStrikethrough()
                .setTextColor(android.graphics.Color.parseColor(itemView.context.getString(R.color.elegant_gray)))
                .into(this)
        }
        val price: Double = entity.salePrice?.toDouble() ?: 0.00
        val coin: Double = entity.costPrice?.toDouble() ?: 0.00
        val integral: Double = entity.integral?.toDouble() ?: 0.00
        // Shown only when handleType is 2 and integral is positive; a null integral becomes 0.00
        // and hides it. Both branches set visibility because holders are reused.
        if (entity.handleType == 2 && integral > 0) {
            itemView.findViewById<TextView>(R.id.tv_integral).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_integral).visibility = View.GONE
        }
        // The text is set even when the label is hidden; an integral of 5 appears as 5.00 between
        // the fixed prefix and suffix.
        itemView.findViewById<TextView>(R.id.tv_integral).apply {
            this.text = "可获得权益凭证积分" + DecimalFormat("0.00").format(integral) + "个"
        }
    }
}
