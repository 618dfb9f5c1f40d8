package com.quatetix.common.entity.shopcart.res

data class ClusterPortListEntity(
    val id: String? = null,
    val portAuroraCode: String? = null,
    val portUserName: String? = null,
    val portUserRealName: String? = null,
    val portJoinDate: String? = null,
    val joinTime: String? = null,
    val portMemberNum: Int? = null,
    val productNumber: Int? = null,
    val type: Int? = null
)
