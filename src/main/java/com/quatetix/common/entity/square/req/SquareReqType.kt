/*
 * Type filter with a page number.
 */
package com.quatetix.common.entity.square.req

data class SquareReqType(
    val typeInfo: Int? = null,
    val pageNo: Int? = null
)
