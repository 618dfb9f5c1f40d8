package app.order.refund.item2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderReturnItem

class RefundItemViewHolder(support: Support, itemView: View) : ImageViewHolder<OrderReturnItem>(support, itemView) {

    /**
     * Views are looked up on every bind. Name and spec text go through setTextOrEmpty, and the image
     * shows the default drawable in either fallback case.
     */
    override fun bind(bean: OrderReturnItem) {
        val title = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_title)
        setTextOrEmpty(title, bean.productSkuName)
        val spec = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_specification)
        setTextOrEmpty(spec, bean.productSkuValues)
        val img = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_shop)
        loadImage(img, bean.productSkuImg, AppResources.DrawableIds.ic_default_aurora, AppResources.DrawableIds.ic_default_aurora)
    }

}
