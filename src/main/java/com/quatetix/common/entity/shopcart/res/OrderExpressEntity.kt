package com.quatetix.common.entity.shopcart.res

data class OrderExpressEntity(
    val id: String? = null
)
