/*
 * Wraps a list of AccountEntity; the list itself may be null, not just empty.
 */
package com.quatetix.common.entity

data class AccountListEntity(
    val accountList: List<AccountEntity>?
)
