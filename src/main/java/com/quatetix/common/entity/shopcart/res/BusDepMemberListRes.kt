/*
 * Optional list of BusDepMemberListEntity, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepMemberListRes(
    val list: List<BusDepMemberListEntity>? = null
)
