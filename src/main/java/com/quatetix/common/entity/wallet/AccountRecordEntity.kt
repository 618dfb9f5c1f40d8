/*
 * Holds one record's time, amounts, related address and texts; only operationType and txStatus
 * have defaults, so the others must be passed.
 */
package com.quatetix.common.entity.wallet

data class AccountRecordEntity(
    val createTime: String?,
    val currentTotalAmount: Double?,
    val operationAmount: Double?,
    val relatedAddress: String?,
    val remark: String?,
    val sourceDesc: String?,
    val operationType: Int? = null,
    val txStatus: Int? = null
)
