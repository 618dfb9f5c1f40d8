package com.quatetix.common.entity.shopcart.res

data class EnergyDetailEntity(
    val id: String? = null
)
