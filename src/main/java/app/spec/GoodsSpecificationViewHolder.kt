/*
 * Holds one specification row, and its bind writes nothing; the row is filled by
 * ProductSpecificationAdapter.onBindItemClickListener instead.
 */
package app.spec

import android.view.View
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.ProductSkuProperty
import com.quatetix.common.picengine.glide.SimpleImageLoad

class GoodsSpecificationViewHolder constructor(itemView: View) : ImageViewHolder<ProductSkuProperty>(Support(SimpleImageLoad(itemView.context)), itemView) {
	override fun bind(bean: ProductSkuProperty) {

	}
}
