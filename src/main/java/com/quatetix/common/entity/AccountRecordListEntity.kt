/*
 * Wraps the account records list, which callers must treat as possibly null.
 */
package com.quatetix.common.entity

data class AccountRecordListEntity(
    val accountRecordList: List<AccountRecordEntity>?
)
