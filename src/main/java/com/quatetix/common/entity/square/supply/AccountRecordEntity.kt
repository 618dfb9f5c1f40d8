/*
 * One account record; amount defaults to 0.0, type to 0, and the texts to empty strings.
 */
package com.quatetix.common.entity.square.supply

data class AccountRecordEntity(
    val createTime: String = "",
    val operationAmount: Double = 0.0,
    val operationType: Int = 0,
    val recordCode: String? = null,
    val sourceDesc: String = ""
)
