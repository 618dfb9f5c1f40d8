package com.quatetix.common.entity.shopcart.res

data class HealthMenuEntity(
    val name: String? = null,
    val ico: String? = null
)
