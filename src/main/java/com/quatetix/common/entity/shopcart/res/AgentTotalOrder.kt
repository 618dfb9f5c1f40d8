/*
 * Agent totals with first and repeat amounts as separate Doubles, all optional.
 */
package com.quatetix.common.entity.shopcart.res

data class AgentTotalOrder(
    val agentNo: String? = null,
    val agentName: String? = null,
    val createTime: String? = null,
    val firstMoney: Double? = null,
    val repeatMoney: Double? = null
)
