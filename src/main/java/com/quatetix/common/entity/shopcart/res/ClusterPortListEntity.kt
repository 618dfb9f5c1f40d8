/*
 * Port row with the same fields and types as BusinessPortListEntity; counts and dates are Strings.
 */
package com.quatetix.common.entity.shopcart.res

data class ClusterPortListEntity(
    val id: String? = null,
    val portAuroraCode: String? = null,
    val portUserName: String? = null,
    val portUserRealName: String? = null,
    val portJoinDate: String? = null,
    val joinTime: String? = null,
    val portMemberNum: String? = null,
    val productNumber: String? = null,
    val type: Int? = null
)
