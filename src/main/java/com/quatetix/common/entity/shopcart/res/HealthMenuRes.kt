package com.quatetix.common.entity.shopcart.res

data class HealthMenuRes(
    val list: List<HealthMenuEntity>? = null
)
