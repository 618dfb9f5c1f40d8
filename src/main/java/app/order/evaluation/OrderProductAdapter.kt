/*
 * RecyclerView adapter for an order's products. It starts with an empty list and inflates
 * item_shop_info for each row, leaving the row binding to OrderProductViewHolder.
 */
package app.order.evaluation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import com.quatetix.common.entity.OrderProduct
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

/**
 * 订单 商品项。
 */
class OrderProductAdapter(support: Support) :
    BaseListAdapter3<OrderProduct, OrderProductViewHolder>(ArrayList<OrderProduct>()) {

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: OrderProduct
    ) {
    }

    val support: Support = support


    /**
     * Every holder shares the Support given to the adapter. attachToRoot is false because
     * RecyclerView attaches the row view itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OrderProductViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_shop_info, parent, false)
        return OrderProductViewHolder(support, itemView)
    }

}
