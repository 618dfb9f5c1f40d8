/*
 * Pairs a sale total, kept as a string, with nullable income rows.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthManageIncomesRes(
    val totalSale: String? = null,
    val list: List<IncomeApiDTO>? = null
)
