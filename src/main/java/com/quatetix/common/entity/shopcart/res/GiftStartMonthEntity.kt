package com.quatetix.common.entity.shopcart.res

data class GiftStartMonthEntity(
    val beginTime: String? = null
)
