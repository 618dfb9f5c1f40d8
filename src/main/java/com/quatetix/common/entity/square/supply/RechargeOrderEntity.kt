/*
 * Holds only a rechargeCode, an empty string when none is given.
 */
package com.quatetix.common.entity.square.supply

data class RechargeOrderEntity(
    val rechargeCode: String = ""
)
