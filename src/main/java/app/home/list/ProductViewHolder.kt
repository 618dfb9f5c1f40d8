/*
 * Fills one product card: it sizes the image to a square half the screen width, loads the
 * thumbnail, and shows the title, the sale price, a struck-through market price and a points line.
 * The points line is visible only when handleType is 2 and the integral string parses to a
 * positive number.
 */
package app.home.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.SpannedText
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.system.R

class ProductViewHolder : ImageViewHolder<ProductEntity> {
    val tvIntegral: TextView
    val ivProduct: ImageView
    private val tvTitle: TextView
    private val tvPrice: TextView
    private val marketPriceText: TextView

    constructor(support: Support, view: View) : super(support, view) {
        tvIntegral = itemView.findViewById(R.id.tv_integral)
        ivProduct = itemView.findViewById(R.id.iv_product)
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvPrice = itemView.findViewById(R.id.tv_price)
        marketPriceText = itemView.findViewById(R.id.tv_market_price)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(bean: ProductEntity) {
        val dm = DisplayMetrics()
        (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
            .getMetrics(dm)
        // Example: on a 1080-pixel-wide screen the image becomes 540 by 540, so two cards fit
        // across.
        ivProduct.layoutParams.width = dm.widthPixels / 2
        ivProduct.layoutParams.height = ivProduct.layoutParams.width
        loadImage(ivProduct, bean.thumbnailApp)
        tvTitle.text = bean.productName
        tvPrice.text = "￥" + bean.salePrice
        val integral = bean.integral
        // A missing integral counts as zero, so the points line stays hidden.
        var newIntegral = "0.0"
        if (integral != null) {
            newIntegral = integral
        }
        val handleType = bean.handleType
        if (handleType != null && handleType == 2) {
            // A non-numeric integral such as "abc" parses to null, becomes 0.0 and hides the line.
            if ((newIntegral.toDoubleOrNull() ?: 0.0) > 0) {
                tvIntegral.visibility = View.VISIBLE
            } else {
                tvIntegral.visibility = View.GONE
            }
        } else {
            tvIntegral.visibility = View.GONE
        }
        tvIntegral.text = "可获得权益凭证积分：" + bean.integral + "个"
        val str = "￥" + bean.marketPrice
        SpannedText.create(itemView.context, str)
            .setStrikethrough()
            .into(marketPriceText)
    }
}
