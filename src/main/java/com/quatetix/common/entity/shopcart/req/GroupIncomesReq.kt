/*
 * Group id, a time range as Strings and pageNum-based paging, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class GroupIncomesReq(
    val groupId: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
    val pageNum: Int? = null,
    val pageSize: Int? = null
)
