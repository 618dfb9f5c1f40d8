/*
 * Holder of a single optional groupId, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class BusDepMemberListReq(
    val groupId: String? = null
)
