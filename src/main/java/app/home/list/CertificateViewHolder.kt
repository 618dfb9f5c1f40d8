/*
 * Fills one certificate row from a ProductListApiEntity. It loads the thumbnail, sets the product
 * name, and builds a styled price line from three money fields. It also shows or hides a sold-out
 * layout based on stock. Every missing number is read as 0.0, so a sparse entity still renders.
 */
package app.home.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.entity.home.ProductListApiEntity
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.SpannedText
import app.system.AppResIds
import java.text.DecimalFormat

class CertificateViewHolder(support: Support, view: View) :
    ImageViewHolder<ProductListApiEntity>(support, view) {

    /**
     * Always prints two decimals, so 12.5 becomes "12.50" and a missing price becomes "0.00".
     */
    val priceFormat = DecimalFormat("0.00")
    @SuppressLint("SetTextI18n")
    override fun bind(bean: ProductListApiEntity) {
        // The thumbnail goes through the base class's image loader.
        loadImage(itemView.findViewById<ImageView>(AppResIds.ViewId.iv_product), bean.thumbnailApp)
        // A null name leaves the text view untouched.
        bean.productName?.let {
            setText(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_name), it)
        }

        // Struck-through market price followed by the deduction and the service fee
        SpannedText.create(
            itemView.context,
            "${"¥"}${
                priceFormat.format(bean.marketPrice ?: 0.0)
            }"
        ).setStrikethrough().setRelativeSize(0.8f)
            .setTextColor(Color.parseColor("#999999"))
            .append(
                "${
                    priceFormat.format(bean.deductionAmount ?: 0.0)
                }${"权益凭证积分　运营服务费"}${"¥"}${
                    priceFormat.format(bean.salePrice ?: 0.0)
                }")
            .into(itemView.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_real_money))
        // A null stock counts as 0, so both an unknown stock and a stock of zero or below show the
        // sold-out layout. The else branch hides the layout again for any positive stock.
        if ((bean.productStock ?: 0.0) <= 0) {
            itemView.findViewById<LinearLayout>(AppResIds.ViewId.ll_has_sold_wan).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(AppResIds.ViewId.ll_has_sold_wan).visibility = View.GONE
        }
    }

}
