/*
 * Fills one order product row with its title, specification, quantity, total amount and image,
 * taken from an OrderProduct bean.
 */
package app.credit.order

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import android.widget.ImageView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderProduct

class OrderProductViewHolder(support: Support, itemView: View) : ImageViewHolder<OrderProduct>(support, itemView) {
    /**
     * Each view is looked up by id again on every bind rather than cached, so each call repeats
     * five lookups.
     */
    override fun bind(bean: OrderProduct) {
        val atvTitle = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_title)
        atvTitle.setFormattedText(bean.productSkuName)


        val atvSpecification = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_specification)
        atvSpecification.setFormattedText("",bean.productSkuValues)


        val atvNumber = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_number)
        // The quantity and total amount are turned into text by string templates before they are
        // set.
        atvNumber.setFormattedText("","${bean.buyNum}")

        val atvShopMoney = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_shop_money)
        atvShopMoney.setFormattedText("","${bean.productTotalAmount}")

        val ivShop = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_shop)
        // The image is loaded through loadImage, which comes from ImageViewHolder.
        loadImage(ivShop,bean.productSkuImg)

    }
}
