/*
 * Fills one voucher row: the thumbnail is loaded through the shared Support, the product name is
 * set when present, and the sale price is shown after the renminbi symbol. The price's integer
 * part is given a relative size of 1.4.
 */
package app.home.list

import android.view.View
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.SpannedText
import com.quatetix.common.entity.home.ProductListApiEntity
import com.quatetix.system.R
import kotlinx.android.synthetic.main.item_home_voucher.view.*

/**
 * 首页代金券视图控制器
 */
class HomeVoucherViewHolder(support: Support, itemView: View) : ImageViewHolder<ProductListApiEntity>(support, itemView) {
    override fun bind(bean: ProductListApiEntity) {
        loadImage(itemView.iv_goods, bean.thumbnailApp)
        bean.productName?.let { setTextOrEmpty(itemView.tv_goods_name, it) }
        val price = bean.salePrice?.toString()
        // For example, a salePrice of 12.5 becomes "12.5"; the text is split at the dot into "12",
        // which is followed by setRelativeSize(1.4f), and ".5". Without a price, the price view is
        // left unchanged.
        if (!price.isNullOrEmpty())
            SpannedText.create(itemView.context, itemView.context.getString(R.string.renminbi_symbol))
                    .append(price.substring(0, price.indexOf(".")))
                    .setRelativeSize(1.4f)
                    .append(price.substring(price.indexOf("."), price.length))
                    .into(itemView.tv_goods_price)
    }
}
