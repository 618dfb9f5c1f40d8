package com.quatetix.common.entity.req

/** What may be refunded of the order items named (AuroraApi.getOrderReturnPageInfo). */
data class OrderReturnReq(
    val orderItemCodes: List<String>? = null
)
