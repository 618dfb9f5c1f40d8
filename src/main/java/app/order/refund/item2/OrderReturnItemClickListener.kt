/*
 * Receives a position and an OrderReturnItem on each click but takes no action with either.
 */
package app.order.refund.item2

import app.base.recycler.ItemClickListener
import com.quatetix.common.entity.OrderReturnItem

class OrderReturnItemClickListener : ItemClickListener<OrderReturnItem> {
    override fun onClick(position: Int, data: OrderReturnItem) {
    }
}
