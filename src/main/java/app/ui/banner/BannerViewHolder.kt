/*
 * Shows a URL string in the item's iv_banner ImageView through the inherited loadImage. The view
 * is looked up again on every bind rather than cached.
 */
package app.ui.banner

import android.view.View
import android.widget.ImageView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.common.R2

class BannerViewHolder(
    support: Support,
    itemView: View
) : ImageViewHolder<String>(support, itemView) {

    override fun bind(url: String) {
        val ivBanner = itemView.findViewById<ImageView>(R2.id.iv_banner)
        loadImage(ivBanner, url)
    }

}
