/*
 * Wraps a nullable list of agent order totals.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthAgentListRes(
    val list: List<AgentTotalOrder>? = null
)
