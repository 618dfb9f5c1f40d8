package com.quatetix.common.entity.shopcart.res

data class OrderPayResEntity(
    val respAccounts: List<PayInfoAccountEntity> = emptyList(),
    val respParams: OrderPayRespParams? = null
)
