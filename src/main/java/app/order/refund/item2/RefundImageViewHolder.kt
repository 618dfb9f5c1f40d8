/*
 * Binds one return-image row by loading the entity's url into its iv_pic view, with
 * ic_default_aurora given for both fallback images.
 */
package app.order.refund.item2

import android.view.View
import android.widget.ImageView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderReturnImageEntity

class RefundImageViewHolder(support: Support, itemView: View) : ImageViewHolder<OrderReturnImageEntity>(support, itemView) {
    override fun bind(bean: OrderReturnImageEntity) {
        // The view is looked up again on every bind instead of being cached in the holder.
        val iv = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_pic)
        loadImage(iv, bean.url, AppResources.DrawableIds.ic_default_aurora, AppResources.DrawableIds.ic_default_aurora)
    }
}
