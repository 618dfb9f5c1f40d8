package com.quatetix.common.entity.shopcart.res

data class OrderPayInfoEntity(
    val payInfos: List<PayInfoAccountEntity>? = null,
    val payPasswordStatus: Int? = null
)
