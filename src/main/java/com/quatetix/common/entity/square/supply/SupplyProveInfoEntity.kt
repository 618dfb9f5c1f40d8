package com.quatetix.common.entity.square.supply

data class SupplyProveInfoEntity(
    val companyIdentityCheckDTO: String? = null,
    val memberIdentityCheckDTO: String? = null,
    val type: Int = 0
)
