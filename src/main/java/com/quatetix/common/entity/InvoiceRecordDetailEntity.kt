/*
 * Holds one issued invoice's detail: buyer, tax number, bank, content, amount, status and time.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable. invoiceStatus, invoiceType and invoiceMemberType are plain Int codes
 * with no enum attached.
 */
@JsonClass(generateAdapter = true)
data class InvoiceRecordDetailEntity(
    val bankNumber: String?,
    val companyAddress: String?,
    val createBank: String?,
    val invoiceContent: String?,
    val invoiceEmail: String?,
    val invoiceMemberPhone: String?,
    val invoiceMoney: Double?,
    val invoiceName: String?,
    val invoiceStatus: Int?,
    val invoiceTaxNumber: String?,
    val invoiceTime: String?,
    val invoiceType: Int?,
    val sourceCode: String?,
    val invoiceMemberType: Int?
)
