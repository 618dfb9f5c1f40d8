package com.quatetix.common.entity.square.supply

data class OrderRefundEntity(
    val productSkuImg: String? = null
)
