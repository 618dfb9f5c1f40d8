/*
 * Binds one recommended product into its row: a price prefixed with ￥, the product name or empty
 * text, and a thumbnail with rounded corners. The picture's height is then set to its measured
 * width, using the layout params object captured when the holder was built.
 */
package app.goods.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.DensityUtils
import app.util.SpannedText
import com.quatetix.common.entity.home.BusinessProductEntity
import com.quatetix.system.R

class GoodsStoreRecommendViewHolder(support: Support, itemView: View) : ImageViewHolder<BusinessProductEntity>(support, itemView) {
    /**
     * The same object as the picture's own layout params at construction, so changes made in bind
     * act on the view directly.
     */
    private var layoutParams: ViewGroup.LayoutParams?

    init {
        val riv = itemView.findViewById<AppCompatImageView>(R.id.riv_store_recommend_picture)
        this.layoutParams = riv.layoutParams
    }

    override fun bind(bean: BusinessProductEntity) {
        // For example, a salePrice whose toString gives 19.9 shows as ￥19.9.
        val spannedText = SpannedText.create(itemView.context, "￥")
            .append(bean.salePrice.toString())
            .setRelativeSize(1.2f)
        val price = itemView.findViewById<AppCompatTextView>(R.id.atv_store_recommend_price)
        spannedText.into(price)

        val name = itemView.findViewById<AppCompatTextView>(R.id.atv_store_recommend_name)
        setTextOrEmpty(textView = name, text = bean.productName)

        var riv = itemView.findViewById<AppCompatImageView>(R.id.riv_store_recommend_picture)
        // The corner radius is 8 dp, converted to pixels for this context by the extension at the
        // end of the file.
        loadRoundCornersImage(riv, bean.thumbnailApp, 8f.dp2px(itemView.context))

        riv = itemView.findViewById<AppCompatImageView>(R.id.riv_store_recommend_picture)
        // Make the picture square once its width is known
        riv.post {
            // For example, a picture measured 320 px wide gets a height of 320 px. Assigning the
            // layoutParams back makes the view request a new layout.
            val width = riv.measuredWidth
            this.layoutParams?.let {
                it.height = width
                riv.layoutParams = it
            }
        }
    }
}

// The row's corner radius in px
private fun Float.dp2px(context: Context) = DensityUtils.dp2px(context, this)
