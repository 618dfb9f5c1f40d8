package com.quatetix.common.entity.req

/** The application of a refund, for editing it (AuroraApi.updateReturnPageInfo). */
data class UpdateOrderReturnReq(
    val returnCode: String? = null
)
