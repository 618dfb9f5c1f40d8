/*
 * Agent name, with isRebuy as a non-null Int defaulting to 0.
 */
package com.quatetix.common.entity.shopcart.res

data class AgentInfo(
    val agentName: String? = null,
    val isRebuy: Int = 0
)
