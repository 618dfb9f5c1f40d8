package com.quatetix.common.entity.shopcart.res

data class BusinessPortListEntity(
    val id: String? = null
)
