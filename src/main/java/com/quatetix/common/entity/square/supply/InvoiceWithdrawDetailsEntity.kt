/*
 * Holds one withdrawal's account, time, amounts and process step; processType defaults to 0 and
 * processDesc to empty.
 */
package com.quatetix.common.entity.square.supply

data class InvoiceWithdrawDetailsEntity(
    val account: String = "",
    val createTime: String? = null,
    val processDesc: String = "",
    val processType: Int = 0,
    val serviceCharge: Double? = null,
    val withdrawAmount: Double? = null,
    val withdrawCode: String? = null
)
