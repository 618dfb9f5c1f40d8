/*
 * Wraps a nullable accountRecordList of AccountRecordEntity values, with no default.
 */
package com.quatetix.common.entity.wallet

data class AccountRecordRes(
    val accountRecordList: List<AccountRecordEntity>?
)
