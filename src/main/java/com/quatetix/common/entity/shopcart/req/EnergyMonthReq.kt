/*
 * Holder of one optional token String, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class EnergyMonthReq(
    val token: String? = null
)
