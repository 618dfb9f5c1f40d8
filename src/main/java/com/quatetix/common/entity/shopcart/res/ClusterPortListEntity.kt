package com.quatetix.common.entity.shopcart.res

data class ClusterPortListEntity(
    val id: String? = null
)
