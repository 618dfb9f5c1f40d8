/*
 * One member order row: date, number, integer type and amount.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepMemberRecored(
    val orderDate: String? = null,
    val orderNo: String? = null,
    val orderType: Int? = null,
    val orderMoney: Double? = null
)
