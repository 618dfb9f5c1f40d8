/*
 * Feeds property values into PropertyValueViewHolder for the nested list. Layout and clicks come
 * from ProductSpecificationAdapter, which sets the data and the item listener.
 */
package app.spec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.entity.shopcart.res.ProductSkuPropertyValueDTO

class ProductSpecificationDetailAdapter : SimpleBaseAdapter<ProductSkuPropertyValueDTO, PropertyValueViewHolder>(arrayListOf()) {

	override fun initViewHolder(parent: ViewGroup, viewType: Int): PropertyValueViewHolder = PropertyValueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_specification_detail, parent, false))

	/**
	 * Adds nothing per item; ProductSpecificationAdapter registers the click handling through
	 * setOnItemClickListener.
	 */
	override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductSkuPropertyValueDTO) {

	}
}
