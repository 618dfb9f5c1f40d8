/*
 * Group and member ids with index-based paging and a token, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class BusDepMemberDetailReq(
    val groupId: String? = null,
    val memberNo: String? = null,
    val index: Int? = null,
    val pageSize: Int? = null,
    val token: String? = null
)
