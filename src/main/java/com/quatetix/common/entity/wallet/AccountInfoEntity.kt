/*
 * Pairs an accountType code with its totalAmount; both must be passed, though either may be null.
 */
package com.quatetix.common.entity.wallet

data class AccountInfoEntity(
    val accountType: Int?,
    val totalAmount: Double?
)
