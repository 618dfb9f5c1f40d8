/*
 * Holds only a withdrawCode, an empty string when none is given.
 */
package com.quatetix.common.entity.square.supply

data class SupplyWithdrawEntity(
    val withdrawCode: String = ""
)
