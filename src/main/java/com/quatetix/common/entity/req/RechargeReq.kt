/*
 * A recharge amount as a Double, a payType number and a transferType string.
 */
package com.quatetix.common.entity.req

data class RechargeReq(
    val rechargeAmount: Double? = null,
    val payType: Int? = null,
    val transferType: String? = null
)
