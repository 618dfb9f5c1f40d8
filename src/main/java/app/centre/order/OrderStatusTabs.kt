/*
 * Supplies the six order-status tab titles, from all orders through after-sale.
 */
package app.centre.order

import com.quatetix.common.entity.ParamsHelper

class OrderStatusTabs : ParamsHelper<ArrayList<String>>() {
    init {
        resource = arrayListOf("全部", "待付款", "待发货", "待确认", "待评价", "售后")
    }
}
