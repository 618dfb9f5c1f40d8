/*
 * Paging request: page, size and user id.
 */
package com.quatetix.common.entity.square.req

data class GroupExcelListReq(
    val page: Int? = null,
    val size: Int? = null,
    val userId: String? = null
)
