package com.quatetix.common.entity.shopcart.res

data class AgentTotalOrder(
    val agentNo: String? = null
)
