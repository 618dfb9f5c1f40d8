/*
 * Binds one OrderProduct into an item_shop_info row, showing the SKU name and SKU values as text
 * and the SKU image through the inherited loadImage.
 */
package app.order.evaluation

import android.view.View
import com.quatetix.centre.R
import com.quatetix.common.entity.OrderProduct
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import kotlinx.android.synthetic.main.item_shop_info.view.*

/**
 * 订单商品项 ViewHolder。
 */
class OrderProductViewHolder(
    support: Support,
    itemView: View
) : ImageViewHolder<OrderProduct>(support, itemView) {

    // The same ic_default_aurora drawable is passed in both of loadImage's drawable positions.
    override fun bind(bean: OrderProduct) {
        setText(itemView.atv_title, bean.productSkuName)
        setText(itemView.atv_specification, bean.productSkuValues)
        loadImage(itemView.iv_shop, bean.productSkuImg, R.drawable.ic_default_aurora, R.drawable.ic_default_aurora)
    }

}
