/*
 * Shows one property value as a label styled by two flags: isCanSelect sets enabled state and base
 * colour, isSelect sets background and may override that colour. Order matters: the selection
 * block runs last, so its red text wins.
 */
package app.spec

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.ProductSkuPropertyValueDTO
import com.quatetix.common.picengine.glide.SimpleImageLoad

class PropertyValueViewHolder constructor(itemView: View) : ImageViewHolder<ProductSkuPropertyValueDTO>(Support(SimpleImageLoad(itemView.context)), itemView) {
	override fun bind(bean: ProductSkuPropertyValueDTO) {
		itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setText(bean.value)

		// Disabled labels still get their background from the selection block below.
		if (bean.isCanSelect) {//可选中
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).isEnabled = true
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setTextColor(getColor(R.color.bright_black))
		} else {//不可选中
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).isEnabled = false
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setTextColor(getColor(R.color.elegant_gray))
		}

		// With isCanSelect false and isSelect true, the label is disabled yet shows red text on
		// the red-stroke background. The background is set only here, so each rebind resets it.
		if (bean.isSelect) {//被选中
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setTextColor(getColor(R.color.red))
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setBackgroundResource(R.drawable.bg_red_stroke_floral_four)
		} else {
			itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setBackgroundResource(R.drawable.bg_floral_white_radius_four)
		}
	}

}
