/*
 * Holds an address with a non-null list of AccountTypeEntity entries, both required.
 */
package com.quatetix.common.entity.wallet

data class AccountInfoReq(
    val address: String,
    val accountTypeList: List<AccountTypeEntity>
)
