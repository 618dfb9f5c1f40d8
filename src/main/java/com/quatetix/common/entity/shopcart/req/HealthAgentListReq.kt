/*
 * Page number and size only, both optional Ints defaulting to null.
 */
package com.quatetix.common.entity.shopcart.req

data class HealthAgentListReq(
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
