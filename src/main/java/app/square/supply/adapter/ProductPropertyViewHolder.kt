package app.square.supply.adapter

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.R
import com.nex3z.flowlayout.FlowLayout
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO

/**
 * One property row of ProductPropertyAdapter (type_setting_item), from the adapter's use: the
 * property's name and a check box per value, checked when the goods' sku properties hold that
 * value. The rows only show the choice (the top property rows edit it), so the boxes are disabled;
 * isEmpty says the goods have no sku properties yet, and then no box is checked.
 */
class ProductPropertyViewHolder(
    support: Support,
    itemView: View,
    private val skuProperties: ArrayList<ProductSkuPropertyDTO>?,
    private val isEmpty: Boolean
) : ImageViewHolder<ProductProperty>(support, itemView) {

    override fun bind(item: ProductProperty) {
        setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.property_name), item.name)
        val flowLayout = itemView.findViewById<FlowLayout>(R.id.flow_layout)
        flowLayout.removeAllViews()
        for (value in item.productPropertyValueList ?: emptyList()) {
            val box = View.inflate(itemView.context, R.layout.check_box_layout, null)
            val checkBox = box.findViewById<CheckBox>(R.id.check_box)
            checkBox.text = value.value
            checkBox.isChecked = !isEmpty && skuProperties.orEmpty().any { dto ->
                dto.productSkuPropertyValueDTOList.orEmpty().any { it?.propertyValueId == value.id }
            }
            checkBox.isEnabled = false
            flowLayout.addView(box)
        }
    }
}
