package com.quatetix.common.entity.req

/** Names one of the member's addresses (detail, delete, default). */
data class AddAddressDReq(
    val id: String? = null
)
