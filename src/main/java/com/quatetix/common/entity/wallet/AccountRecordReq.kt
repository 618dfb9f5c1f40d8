/*
 * Holds an address, accountType and the paging values pageSize and pageNo, all required.
 */
package com.quatetix.common.entity.wallet

data class AccountRecordReq(
    val address: String,
    val accountType: Int,
    val pageSize: Int,
    val pageNo: Int
)
