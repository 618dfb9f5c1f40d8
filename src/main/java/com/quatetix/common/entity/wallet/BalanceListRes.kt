/*
 * Wraps a nullable list of BalanceBean values, with no default.
 */
package com.quatetix.common.entity.wallet

data class BalanceListRes(
    val list: List<BalanceBean>?
)
