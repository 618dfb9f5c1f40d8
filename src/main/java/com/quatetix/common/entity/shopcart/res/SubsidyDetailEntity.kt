package com.quatetix.common.entity.shopcart.res

data class SubsidyDetailEntity(
    val id: String? = null,
    val inviteesCode: String? = null,
    val recommendeeNo: String? = null,
    val money: Double? = null,
    val status: Int? = null
)
