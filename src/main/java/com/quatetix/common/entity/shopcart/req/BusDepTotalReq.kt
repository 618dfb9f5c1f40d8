/*
 * Same single optional groupId shape as BusDepMemberListReq.
 */
package com.quatetix.common.entity.shopcart.req

data class BusDepTotalReq(
    val groupId: String? = null
)
