/*
 * Holds one withdrawal's amounts (withdrawAmount, serviceCharge, toAmount), account and bank
 * names, times, codes and processType. Every field is nullable, so display code must handle each
 * missing value.
 */
package com.quatetix.common.entity.square.supply

data class WidthdrawOrderDetailEntity(
    val withdrawAmount: Double? = null,
    val serviceCharge: Double? = null,
    val toAmount: Double? = null,
    val accountName: String? = null,
    val createTime: String? = null,
    val transferTime: String? = null,
    val withdrawCode: String? = null,
    val memberNo: String? = null,
    val toName: String? = null,
    val createBank: String? = null,
    val toAccount: String? = null,
    val processType: Int? = null
)
