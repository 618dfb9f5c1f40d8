/*
 * Holds one balance as text rather than a number.
 */
package com.quatetix.common.entity.wallet

data class BalanceBean(
    val balance: String
)
