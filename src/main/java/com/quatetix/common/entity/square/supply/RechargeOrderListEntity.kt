/*
 * Wraps a nullable list of RechargeEntity rows in recharges.
 */
package com.quatetix.common.entity.square.supply

data class RechargeOrderListEntity(
    val recharges: List<RechargeEntity>? = null
)
