package com.quatetix.common.entity.shopcart.res

data class HealthActivePositionInfoEntity(
    val id: String? = null,
    val name: String? = null,
    val list: List<ProductEntity>? = null,
    val positionTag: String? = null
)
