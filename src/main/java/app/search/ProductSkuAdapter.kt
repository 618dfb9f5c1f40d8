/*
 * Shows ProductSkuEntity items as RecyclerView rows inflated from item_store_product, each wrapped
 * in a ProductSkuViewHolder that receives this adapter's support.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.ProductSkuEntity
import com.quatetix.system.R
import java.util.ArrayList

class ProductSkuAdapter(
   var support: Support
) : BaseListAdapter3<ProductSkuEntity, ProductSkuViewHolder>(ArrayList()) {
   override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ProductSkuViewHolder {
      return ProductSkuViewHolder(
         support,
         LayoutInflater.from(parent.context).inflate(R.layout.item_store_product, parent, false)
      )
   }

   /**
    * Adds nothing to the row; the image and price are set in ProductSkuViewHolder.bind.
    */
   override fun bindItemView(
      holder: RecyclerView.ViewHolder,
      itemView: View,
      position: Int,
      bean: ProductSkuEntity
   ) {
   }
}
