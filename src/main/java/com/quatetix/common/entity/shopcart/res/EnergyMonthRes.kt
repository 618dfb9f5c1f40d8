package com.quatetix.common.entity.shopcart.res

data class EnergyMonthRes(
    val monthList: List<GiftStartMonthEntity>? = null,
    val status: Int? = null,
    val description: String? = null
)
