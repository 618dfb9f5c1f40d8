/*
 * User id, page-based paging and a month String, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class SubsidyMothDetailReq(
    val userId: String? = null,
    val page: Int? = null,
    val pageSize: Int? = null,
    val month: String? = null
)
