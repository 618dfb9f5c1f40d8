package com.quatetix.common.entity.req

/**
 * An after-sale application for the order items named (AuroraApi.commitReturnApply): returnType 1
 * refund only, 2 return the goods and refund; the fields as the application's edit form
 * (UpdateOrderReturnEntity) names them.
 */
data class OrdersReturnReq(
    val orderItemCodes: List<String>? = null,
    val returnType: Int? = null,
    val returnAmount: Double? = null,
    val memberReason: String? = null,
    val memberExplain: String? = null
)
