/*
 * Adapter for order product rows that starts with an empty list. It inflates
 * item_credit_order_shop for every view type and passes the shared Support to each
 * OrderProductViewHolder. bindItemView is left empty.
 */
package app.credit.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderProduct

class OrderProductAdapter(val support: Support) : BaseListAdapter3<OrderProduct, OrderProductViewHolder>(
    arrayListOf()
) {
    /**
     * attachToRoot is false because RecyclerView attaches item views itself; attaching here would
     * make it throw.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): OrderProductViewHolder = LayoutInflater.from(parent.context).inflate(
        AppResources.LayoutIds.item_credit_order_shop,
        parent,
        false
    ).let {
        OrderProductViewHolder(
            support,
            it
        )
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderProduct) {
    }
}
