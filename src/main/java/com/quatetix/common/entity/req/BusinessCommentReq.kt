package com.quatetix.common.entity.req

data class BusinessCommentReq(
    val logisticsScore: Int? = null,
    val serviceScore: Int? = null,
    val descScore: Int? = null
)
