/*
 * Renders one selectable gift product per row in a recycler list built on CommonWrapper.
 * ItemVisitable reports layoutId as its view type, so Factory builds a Holder for it and hands any
 * other view type to the base factory. Holder.bind fills the name, price and thumbnail, then sets
 * the checkbox from the item's flag or from a SKU match in checkedProduct. A row tap toggles the
 * checkbox. The checkbox listener then stores the new state in the item and reports the position
 * through support.callBack.
 */
package app.shopcart.zone

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapper.CommonFactory
import app.base.recycler.CommonWrapper.CommonVisitable
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.shopcart.R
import app.util.DensityUtils
import com.quatetix.common.entity.shopcart.res.ProductEntity

class SeniorGetGiftWrapper : CommonWrapper() {
    companion object {
        val layoutId = R.layout.item_senior_get_gift

    }

    class Factory : CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return if (viewType == layoutId) {

                SeniorGetGiftWrapper.Holder(itemView, support)
            } else {
                super.create(viewType, itemView, support)
            }
        }
    }

    class Holder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            data as ItemVisitable
            itemView.findViewById<TextView>(R.id.tv_product_name).text = data.entity.productName
            itemView.findViewById<TextView>(R.id.tv_retail_price).text = "￥" + data.entity.salePrice
            // The listener is removed before isChecked is set, so a recycled view does not fire
            // the previous item's listener and report a click that never happened.
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).setOnCheckedChangeListener(null)
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).isChecked = data.isChecked
            // products already chosen (same SKU) are shown as checked
            data.checkedProduct.find { it.productSkuId == data.entity.productSkuId }?.let {
                // This runs while the listener is null, so the box shows checked but
                // data.isChecked keeps its old value until the user toggles it.
                itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).isChecked = true
            }
            this.itemView.setOnClickListener {
                // Toggling the box here goes through the checked-change listener set below, so a
                // row tap and a direct box tap both report the same way.
                itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).isChecked = !itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).isChecked
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck).setOnCheckedChangeListener { buttonView, isChecked ->
                data.isChecked = isChecked
                support.callBack.itemClick(itemView.findViewById<AppCompatCheckBox>(R.id.cb_ischeck), layoutPosition)
            }
            // The thumbnail is loaded with a 4 dp value converted to pixels for the current screen
            // density.
            loadRoundCornersImage(itemView.findViewById<ImageView>(R.id.iv_product_picture), data.entity.thumbnailApp, DensityUtils.dp2px(itemView.context, 4))
        }
    }

    class ItemVisitable(var entity: ProductEntity, var isChecked: Boolean = false, var checkedProduct: ArrayList<ProductEntity>) : CommonVisitable() {
        override fun getViewType(): Int = layoutId
        /**
         * A null product id becomes an empty string.
         */
        override fun getName2(): String = entity.id ?: ""
        override fun getMessage(): String? = ""
    }
}
