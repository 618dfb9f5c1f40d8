/*
 * Renders one specification value as a text chip whose background, text colour and enabled state
 * follow the bean's isCheck and enable flags.
 */
package app.goods.specification

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R
import com.quatetix.common.entity.home.ProductSkuPropertyValueEntity
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

class GoodsSpecificationDetailViewHolder(
    itemView: View, mSupport: Support,
    attributeType: Int
) :
    ImageViewHolder<ProductSkuPropertyValueEntity>(mSupport, itemView) {
    var attributeType = attributeType
    override fun bind(bean: ProductSkuPropertyValueEntity) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name), bean.value)
        val check = bean.isCheck
        // When isCheck is null, only the text is set; background, colour and enabled state stay as
        // the recycled view last had them.
        if (check != null) {
            // A checked value gets the red stroke and light red text, and its enabled state is
            // left untouched.
            if (check) {
                itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                    .setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
                itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                    .setTextColor(getColor(R.color.light_red))
            } else {
                // enable is read only for unchecked values. For example, isCheck=false with
                // enable=false gives a disabled chip with grey text on the same white background
                // that enabled chips use. A null enable again leaves the view's earlier style in
                // place.
                val enable = bean.enable
                if (enable != null){
                    itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).isEnabled = enable
                    if (enable) {
                        itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                            .setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                        itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                            .setTextColor(getColor(R.color.bright_black))
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                            .setBackgroundResource(R.drawable.bg_floral_white_radius_four)
                        itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name)
                            .setTextColor(getColor(R.color.elegant_grey))
                    }
                }

            }
        }
    }
}
