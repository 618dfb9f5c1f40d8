/*
 * Adapter for the products in a return request, starting from an empty list. Each row inflates
 * item_refund_shop_info and is wrapped in a RefundItemViewHolder, which fills in the name, spec
 * text and image.
 */
package app.order.refund.item2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderReturnItem

class RefundItemAdapter(val support: Support) : BaseListAdapter3<OrderReturnItem, RefundItemViewHolder>(arrayListOf()) {


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RefundItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(AppResources.LayoutIds.item_refund_shop_info, parent, false)
        // Every holder shares the Support instance given to this adapter.
        return RefundItemViewHolder(support, view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderReturnItem) {

    }
}
