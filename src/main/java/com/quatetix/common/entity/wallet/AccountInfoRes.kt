/*
 * Wraps a nullable accountList of AccountInfoEntity values, with no default.
 */
package com.quatetix.common.entity.wallet

data class AccountInfoRes(
    val accountList: List<AccountInfoEntity>?
)
