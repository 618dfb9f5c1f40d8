/*
 * Names one recharge by its rechargeNo, which is null by default.
 */
package com.quatetix.common.entity.req

data class RechargeDetailReq(
    val rechargeNo: String? = null
)
