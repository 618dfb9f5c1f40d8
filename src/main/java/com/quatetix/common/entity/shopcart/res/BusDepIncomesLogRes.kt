/*
 * Total income as a String, plus a list of BusDepIncomesEntity rows.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepIncomesLogRes(
    val totalIncomeMoney: String? = null,
    val list: List<BusDepIncomesEntity>? = null
)
