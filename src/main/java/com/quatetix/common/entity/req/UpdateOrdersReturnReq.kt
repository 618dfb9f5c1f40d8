package com.quatetix.common.entity.req

/** The edited application of a refund (AuroraApi.updateReturnApply), fields as OrdersReturnReq's. */
data class UpdateOrdersReturnReq(
    val returnCode: String? = null,
    val returnType: Int? = null,
    val returnAmount: Double? = null,
    val memberReason: String? = null,
    val memberExplain: String? = null
)
