package com.quatetix.common.entity.shopcart.res

data class AgentOrderRecored(
    val orderTime: String? = null
)
