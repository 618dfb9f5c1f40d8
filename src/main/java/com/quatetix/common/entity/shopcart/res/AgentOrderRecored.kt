/*
 * One order row: time, number, integer type and Double amount.
 */
package com.quatetix.common.entity.shopcart.res

data class AgentOrderRecored(
    val orderTime: String? = null,
    val orderNo: String? = null,
    val orderType: Int? = null,
    val orderMoney: Double? = null
)
