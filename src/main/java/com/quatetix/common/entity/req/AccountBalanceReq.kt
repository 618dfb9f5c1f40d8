/*
 * Pairs a member number with a list of AccountType entries, both defaulting to null.
 */
package com.quatetix.common.entity.req

data class AccountBalanceReq(
    val accountList: List<AccountType>? = null,
    val memberNo: String? = null
)
