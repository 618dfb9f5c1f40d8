/*
 * Binds product entries in a recycler list to either a square card layout or a list row layout.
 * The Factory picks a holder by the layout id that each visitable reports as its view type, so
 * ProductVisitable goes to ProductHolder and ProductListVisitable goes to ProductListHolder. Each
 * holder casts its data back to the matching visitable, so any other type fails with a cast error.
 * Both holders forward row clicks to the support callback with the layout position, show the
 * integral line under the same rule, and render the sale price next to a struck-through market
 * price.
 */
package app.shopcart.zone

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.util.SpannedText
import app.ui.permission.ShopcartResources
import app.ui.permission.ShopcartResources.IdRes
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.res.ProductEntity
import java.text.DecimalFormat

class TwoColGoodsWrapper : CommonWrapper() {

    /**
     * These two layout ids serve as both the view types and the factory keys, so a visitable stays
     * paired with its holder only while they match.
     */
    companion object {
        val goodsCardLayout = ShopcartResources.LayoutRes.item_goods_card
        val goodsListLayout = ShopcartResources.LayoutRes.item_goods_list
    }

    class Factory : CommonWrapper.CommonFactory() {
        override fun create(layoutId: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (layoutId) {
                // Ids not listed here fall through to the base factory, so other common rows can
                // share the same adapter.
                goodsCardLayout -> ProductHolder(itemView, support)
                goodsListLayout -> ProductListHolder(itemView, support)
                else -> super.create(layoutId, itemView, support)
            }
        }
    }

    class ProductVisitable(var product: ProductEntity, var label: String?) : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int = goodsCardLayout
        override fun getMessage(): String? = ""
        /**
         * Returns the product id, or an empty string when the id is null.
         */
        override fun getName2(): String
            = product.id ?: ""
    }

    class ProductListVisitable(var product: ProductEntity, var label: String?) : CommonWrapper.CommonVisitable() {
        override fun getViewType(): Int = goodsListLayout
        override fun getMessage(): String? = ""
        override fun getName2(): String
            = product.id ?: ""
    }

    class ProductHolder(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val ivProduct = itemView.findViewById<ImageView>(IdRes.iv_product)
        private val tvTitle = itemView.findViewById<TextView>(IdRes.tv_title)
        private val tvPrice = itemView.findViewById<TextView>(IdRes.tv_price)
        private val tvMarketPrice = itemView.findViewById<TextView>(IdRes.tv_market_price)

        private val tvIntegral = itemView.findViewById<TextView>(IdRes.tv_integral)

        /**
         * The pattern always gives two decimals, so 12.5 formats as 12.50 and 3 formats as 3.00.
         */
        private val df = DecimalFormat("0.00")

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val item = data as ProductVisitable
            itemView.setOnClickListener {
                boundSupport.callBack.itemClick(it, layoutPosition)
            }
            val integral = item.product.integral ?: "0.0"
            // The integral line shows only when handleType is 2 and the integral parses to a
            // positive number. A null integral falls back to "0.0" and an unparsable one to 0.0,
            // so both keep it hidden.
            if (item.product.handleType == 2 && (integral.toDoubleOrNull() ?: 0.0) > 0) {
                tvIntegral.visibility = View.VISIBLE
            } else {
                tvIntegral.visibility = View.GONE
            }
            tvIntegral.text = "可获得权益凭证积分：${item.product.integral}个"

            // ************图片大小************
            val dm = DisplayMetrics()
            val windowManager: WindowManager =
                itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(dm)
            // Makes the image a square half the screen width: a display 1080 px wide gives 540 by
            // 540. It is recomputed on each bind.
            ivProduct.layoutParams.width = dm.widthPixels / 2
            ivProduct.layoutParams.height = ivProduct.layoutParams.width

            ivProduct.loadImage(item.product.thumbnailApp)
            tvTitle.text = item.product.productName
            tvPrice.text = "￥${item.product.salePrice}"
            SpannedText.create(itemView.context, "￥${item.product.marketPrice}")
                .setStrikethrough()
                .into(tvMarketPrice)
            // For the certificate exchange zone, the separate market price view is hidden. tvPrice
            // is then rebuilt to hold the struck, gray market price, then the enlarged deduction
            // amount, then the enlarged sale price, replacing the plain price set above.
            if (item.product.subject == ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode) {
                tvMarketPrice.visibility = View.GONE
                SpannedText.create(itemView.context, "￥${df.format(item.product.marketPrice)}")
                    .setStrikethrough()
                    .setTextColor(Color.parseColor("#999999"))
                    .append(df.format(item.product.deductionAmount))
                    .setRelativeSize(1.2f)
                    .append("权益凭证积分\n运营服务费￥")
                    .append(df.format(item.product.salePrice))
                    .setRelativeSize(1.2f)
                    .into(tvPrice)
            }
        }
    }

    class ProductListHolder(itemView: View, support: Support) :
        AbsWrapper.BaseViewHolder(itemView, support) {


        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val item = data as ProductListVisitable
            itemView.setOnClickListener {
                boundSupport.callBack.itemClick(it, layoutPosition)
            }
            val integral = item.product.integral ?: "0.0"
            if (item.product.handleType == 2 && (integral.toDoubleOrNull() ?: 0.0) > 0) {
                // Uses the same visibility rule as ProductHolder, but the views are looked up on
                // every bind instead of being cached in fields.
                itemView.findViewById<TextView>(IdRes.tv_integral_list).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(IdRes.tv_integral_list).visibility = View.GONE
            }
            itemView.findViewById<TextView>(IdRes.tv_integral_list).text = "可获得权益凭证积分：${item.product.integral}个"
            itemView.findViewById<ImageView>(IdRes.iv_product_list).loadImage(item.product.thumbnailApp)
            itemView.findViewById<TextView>(IdRes.tv_title_list).text = item.product.productName
            // Splits the price text at its first dot so the integer part is drawn 1.5 times
            // larger. For example, 12.5 gives 12 enlarged, followed by .5 at normal size.
            val str = item.product.salePrice.toString()
            SpannedText.create(itemView.context, "￥")
                .append(str.subSequence(0, str.indexOf('.')))
                .setRelativeSize(1.5f)
                .append(str.subSequence(str.indexOf('.'), str.length))
                .into(itemView.findViewById(IdRes.tv_price_list))

            SpannedText.create(itemView.context, "￥${item.product.marketPrice}")
                .setStrikethrough()
                .into(itemView.findViewById(IdRes.tv_market_price_list))
        }
    }
}
