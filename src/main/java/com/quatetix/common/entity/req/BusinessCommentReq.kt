/*
 * Three Int scores for description, service and logistics, each of them optional.
 */
package com.quatetix.common.entity.req

data class BusinessCommentReq(
    val descScore: Int? = null,
    val serviceScore: Int? = null,
    val logisticsScore: Int? = null
)
