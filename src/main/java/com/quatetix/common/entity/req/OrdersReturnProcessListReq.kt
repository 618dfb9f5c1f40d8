/*
 * A return's process steps by return code and business type, paged by pageNo.
 */
package com.quatetix.common.entity.req

data class OrdersReturnProcessListReq(
    val memberNo: String? = null,
    val returnCode: String? = null,
    val businessType: Int? = null,
    val pageNo: Int? = null
)
