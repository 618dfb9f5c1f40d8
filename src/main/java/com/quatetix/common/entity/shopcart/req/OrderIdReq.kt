/*
 * Holder of one optional orderId, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class OrderIdReq(
    val orderId: String? = null
)
