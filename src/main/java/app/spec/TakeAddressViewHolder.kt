/*
 * Binds one self-pickup address row. It shows the shop name, an address joined from province,
 * city, region and street with spaces, and the phone number, and it sets the radio state from the
 * bean's checked flag.
 */
package app.spec

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R
import com.quatetix.common.entity.shopcart.res.SelfAddressEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support

/**
 * Each holder builds its own Support around a SimpleImageLoad for this view's context.
 */
class TakeAddressViewHolder(itemView: View) : ImageViewHolder<SelfAddressEntity>(
    Support(SimpleImageLoad(itemView.context)), itemView
) {

    override fun bind(bean: SelfAddressEntity) {
        itemView.findViewById<AppCompatTextView>(R.id.atv_shop_name).also {
            it.setTextOrEmpty(bean.shopName)
        }
        itemView.findViewById<AppCompatTextView>(R.id.atv_shop_address).also {
            // For example, province P, city C, region R and address 5 Road display as "P C R 5
            // Road".
            it.setTextOrEmpty(
                "${bean.provinceName} ${bean.cityName} ${bean.regionName} ${bean.address}"
            )
        }
        itemView.findViewById<AppCompatTextView>(R.id.atv_shop_phone).also {
            it.setTextOrEmpty(bean.mobile)
        }
        itemView.findViewById<RadioButton>(R.id.acb_address).also {
            it.isChecked = bean.isChecked
        }
    }
}
