/*
 * A list of wallet account entries plus a total amount.
 */
package com.quatetix.common.entity.square.supply

import com.quatetix.common.entity.wallet.AccountInfoEntity

data class AccountBalanceEntity(
    val accountList: List<AccountInfoEntity>? = null,
    val totalAmount: Double? = null
)
