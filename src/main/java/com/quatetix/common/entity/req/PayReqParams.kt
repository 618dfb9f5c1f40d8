package com.quatetix.common.entity.req

data class PayReqParams(
    val payPassword: String? = null
)
