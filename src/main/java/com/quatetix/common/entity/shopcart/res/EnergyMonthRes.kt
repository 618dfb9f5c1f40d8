/*
 * Optional list of GiftStartMonthEntity entries under monthList.
 */
package com.quatetix.common.entity.shopcart.res

data class EnergyMonthRes(
    val monthList: List<GiftStartMonthEntity>? = null
)
