package com.quatetix.common.entity.req

data class ReadNewsReq(
    val messageType: Int? = null,
    val id: String? = null
)
