/*
 * One income row: order and buyer numbers, order type, expected time and expected amount.
 */
package com.quatetix.common.entity.shopcart.res

data class IncomeApiDTO(
    val orderNo: String? = null,
    val buyerNo: String? = null,
    val orderType: Int? = null,
    val preDisTime: String? = null,
    val preIncome: Double? = null
)
