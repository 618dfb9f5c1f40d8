package com.quatetix.common.entity.shopcart.res

data class ServerAgreementEntity(
    val id: String? = null
)
