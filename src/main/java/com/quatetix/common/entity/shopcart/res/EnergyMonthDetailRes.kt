/*
 * Optional list of EnergyDetailEntity rows, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class EnergyMonthDetailRes(
    val list: List<EnergyDetailEntity>? = null
)
