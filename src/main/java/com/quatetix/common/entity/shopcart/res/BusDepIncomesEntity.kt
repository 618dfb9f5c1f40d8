/*
 * One income row: order number and type, amount and time.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepIncomesEntity(
    val orderNo: String? = null,
    val orderType: Int? = null,
    val incomeMoney: Double? = null,
    val disTime: String? = null
)
