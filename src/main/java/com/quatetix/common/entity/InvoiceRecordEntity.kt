/*
 * Holds one order's invoice row with its name, status, type and paid total.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * orderCode is the only required field.
 */
@JsonClass(generateAdapter = true)
data class InvoiceRecordEntity(
    val invoiceName: String?,
    val invoiceStatus: Int?,
    val invoiceType: Int?,
    val orderCode: String,
    val payTotalAmount: Double?
)
