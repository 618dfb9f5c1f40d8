/*
 * Holds one subsidy withdrawal record with amount, time and approval status, all nullable.
 */
package com.quatetix.common.entity

data class ApplySubsidyRecordEntity(
    val id: String?,
    val withdrawMoney: Double?,
    val createTime: String?,
    val approvalStatus: String?
)
