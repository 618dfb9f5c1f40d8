/*
 * Holds one recharge's code, amount, time, payType and status codes.
 */
package com.quatetix.common.entity.square.supply

data class RechargeEntity(
    val createTime: String? = null,
    val payType: Int = 0,
    val rechargeAmount: Double? = null,
    val rechargeCode: String? = null,
    val status: Int = 0
)
