/*
 * An account user number plus five separate lists of AccountTypeReq, each a distinct property
 * under its own name and all defaulting to null.
 */
package com.quatetix.common.entity.req

data class AccountReq(
    val accountUserNo: String? = null,
    val accountTypes: List<AccountTypeReq>? = null,
    val accountEquityTypeList: List<AccountTypeReq>? = null,
    val accountTypeReqList: List<AccountTypeReq>? = null,
    val accountTypeList: List<AccountTypeReq>? = null,
    val accountList: List<AccountTypeReq>? = null
)
