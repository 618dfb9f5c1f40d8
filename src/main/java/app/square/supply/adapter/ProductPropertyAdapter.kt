/*
 * Shows ProductProperty entries in a RecyclerView through BaseListAdapter3, inflating every row
 * from type_setting_item. Each row gets a ProductPropertyViewHolder carrying support, the sku
 * properties and a flag telling whether those properties are null or empty.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.square.R
import com.quatetix.common.entity.ProductProperty
import com.quatetix.common.entity.square.req.ProductSkuPropertyDTO

class ProductPropertyAdapter(support: Support,
                             skuProperties: ArrayList<ProductSkuPropertyDTO>?,
                             propertyList: ArrayList<ProductProperty>
                             ) : BaseListAdapter3<ProductProperty, ProductPropertyViewHolder>(propertyList) {

    var support: Support = support
    var skuProperties: ArrayList<ProductSkuPropertyDTO>? = skuProperties

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ProductPropertyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.type_setting_item, parent,false)
        // The null-or-empty flag is evaluated when the holder is created. Assigning skuProperties
        // later therefore only affects holders created after that assignment.
        return ProductPropertyViewHolder(support, view, skuProperties, skuProperties.isNullOrEmpty())
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductProperty) {
    }
}
