/*
 * Holder of one optional orderNo, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class OrderNoReq(
    val orderNo: String? = null
)
