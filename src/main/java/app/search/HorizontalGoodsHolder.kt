/*
 * Fills one horizontal goods row from a HomeRecommendEntity: the picture goes through the image
 * holder's loader and four texts are set directly. A missing number shows as zero, so no text view
 * is left blank.
 */
package app.search

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.home.HomeRecommendEntity
import com.quatetix.system.R

/**
 * A row of HorizontalGoodsAdapter: picture, name, certificate points and the two prices.
 */
class HorizontalGoodsHolder(support: Support, itemView: View) : ImageViewHolder<HomeRecommendEntity>(support, itemView) {
    override fun bind(item: HomeRecommendEntity) {
        // The picture goes through ImageViewHolder's loadImage, with the support passed in the
        // constructor.
        loadImage(itemView.findViewById<AppCompatImageView>(R.id.aiv_goods_picture), item.goodsPicture)
        itemView.findViewById<AppCompatTextView>(R.id.atv_goods_name).text = item.goodsName
        // Uses Double.toString, so 12.0 shows as 12.0 and a null value as 0.0.
        itemView.findViewById<AppCompatTextView>(R.id.atv_rights_certificate_integral).text = (item.rightsCertificateIntegral ?: 0.0).toString()
        // Two decimals in the device's default locale: 12.5 shows as ¥12.50, and a null price as
        // ¥0.00.
        itemView.findViewById<AppCompatTextView>(R.id.atv_goods_sale_price).text = "¥%.2f".format(item.goodsSalePrice ?: 0.0)
        itemView.findViewById<AppCompatTextView>(R.id.atv_goods_market_price).text = "¥%.2f".format(item.goodsMarketPrice ?: 0.0)
    }
}
