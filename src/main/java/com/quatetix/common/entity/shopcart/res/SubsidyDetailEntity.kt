package com.quatetix.common.entity.shopcart.res

data class SubsidyDetailEntity(
    val id: String? = null,
    val inviteesCode: String? = null,
    val recommendeeNo: String? = null,
    val money: String? = null,
    val status: Int? = null
)
