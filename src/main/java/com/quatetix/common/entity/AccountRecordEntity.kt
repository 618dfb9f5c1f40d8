/*
 * Describes one account movement: its amount, type codes, source and time.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * sourceId is the only non-null field, so the generated adapter rejects a record that lacks it or
 * sends it as null.
 */
@JsonClass(generateAdapter = true)
data class AccountRecordEntity(
    val createTime: String?,
    val operationAmount: Double?,
    val operationType: Int?,
    val recordCode: String?,
    val sourceDesc: String?,
    val sourceId: String,
    val sourceType: Int?
)
