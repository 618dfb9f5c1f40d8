/*
 * Lists SKU properties, and each row nests a RecyclerView of that property's values laid out by
 * FlowLayoutManager through a ProductSpecificationDetailAdapter. A tap on a value goes through the
 * nested adapter's item listener to OnSpecificationClickListener, carrying the outer row position,
 * the value index and the property, and selection state is left to the listener. All row binding
 * happens in onBindItemClickListener, since the view holder's bind is empty.
 */
package app.spec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import app.base.recycler.ItemClickListener
import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.common.entity.shopcart.res.ProductSkuProperty
import com.quatetix.common.entity.shopcart.res.ProductSkuPropertyValueDTO
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.common.widget.view.GridItemDecoration

class ProductSpecificationAdapter : SimpleBaseAdapter<ProductSkuProperty, GoodsSpecificationViewHolder>(arrayListOf()) {

	var listener: OnSpecificationClickListener? = null

	/**
	 * 注册选中属性点击回调
	 * @param mlistener                  [OnSpecificationClickListener]：属性点击回调
	 */
	fun setOnSpecificationClickListener(mlistener: OnSpecificationClickListener) {
		listener = mlistener
	}

	override fun initViewHolder(parent: ViewGroup, viewType: Int): GoodsSpecificationViewHolder {
		return GoodsSpecificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_specification, parent, false))
	}

	override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductSkuProperty) {
		// A fresh nested adapter is built on every bind, replacing whatever a recycled row held.
		val adapter = ProductSpecificationDetailAdapter()
		val decoration = GridItemDecoration.Builder(itemView.context)
			.setHorizontalSpan(R.dimen.spacing_8)
			.setVerticalSpan(R.dimen.spacing_4)
			.setColorResource(R.color.transparent)
			.build()
		itemView.findViewById<RecyclerView>(R.id.rv_specification_type).apply {
			layoutManager = FlowLayoutManager()
			this.adapter = adapter
			// Recycled rows keep their decorations, so adding one on each bind would stack
			// spacing; only the first bind adds it.
			if (itemDecorationCount == 0) {
				addItemDecoration(decoration)
			}
		}

		itemView.findViewById<AppCompatTextView>(R.id.atv_specification_type).text = bean.name

		// Needs the list to be an ArrayList at runtime, because setData takes that type.
		val values = (bean.productSkuPropertyValueDTOList) as ArrayList<ProductSkuPropertyValueDTO>

		adapter.setData(values)

		adapter.setOnItemClickListener(object : ItemClickListener<ProductSkuPropertyValueDTO> {
			override fun onClick(index: Int, data: ProductSkuPropertyValueDTO) {
				// position is captured at bind time; if rows move without rebinding, the reported
				// index stays the old one.
				listener?.onSpecificationClick(position, index, bean)
			}
		})
	}

	/**
	 * position is the property row, valuePosition the value's index inside it.
	 */
	interface OnSpecificationClickListener {
		fun onSpecificationClick(position: Int, valuePosition: Int, property: ProductSkuProperty)
	}
}
