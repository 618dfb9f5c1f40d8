/*
 * Agent order summary with totals, a list of month labels that may hold nulls, and
 * AgentOrderRecored rows.
 */
package com.quatetix.common.entity.shopcart.res

data class AgentOrderDetailRes(
    val agentName: String? = null,
    val agentNo: String? = null,
    val queryTime: String? = null,
    val totalBuy: Double? = null,
    val totalOrderMoney: Double? = null,
    val monthList: List<String?>? = null,
    val list: List<AgentOrderRecored>? = null
)
