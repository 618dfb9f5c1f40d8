/*
 * One nullable wallet address with no default, so construction requires a value.
 */
package com.quatetix.common.entity.res

data class WalletAddressRes(
    val walletAddress: String?
)
