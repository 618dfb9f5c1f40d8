package com.quatetix.common.entity.square.req

data class InventoryReq(
    val inventory: Int? = null,
    val productSkuId: String? = null
)
