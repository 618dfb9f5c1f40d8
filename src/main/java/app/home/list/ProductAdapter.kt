/*
 * Lists products in a RecyclerView, inflating the goods card layout for each row and wrapping it
 * in a ProductViewHolder that shares the adapter's Support. The adapter starts from an empty
 * ArrayList passed to its base class.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.system.R

class ProductAdapter : BaseListAdapter3<ProductEntity, ProductViewHolder> {
    var support: Support

    constructor(support: Support) : super(ArrayList()) {
        this.support = support
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_goods_card, parent, false)
        return ProductViewHolder(support, itemView)
    }

    override fun onBindItem(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ProductEntity
    ) {
    }
}
