package com.quatetix.centre.ui.order.refundservice

import com.quatetix.common.entity.OrderProduct

/**
 * SelectServiceTypeListActivity sends its OrderProduct list as PARAMS, and ApplyRefundProductFragment
 * takes an ArrayList<OrderProduct>.
 */
typealias ReturnGoods = OrderProduct
