/*
 * Member id with page and page size, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class HealthMemberIncomesReq(
    val memberId: String? = null,
    val page: Int? = null,
    val pageSize: Int? = null
)
