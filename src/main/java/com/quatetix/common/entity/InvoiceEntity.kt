/*
 * Holds one saved invoice title with its bank, tax and contact fields and check status.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Unlike AddInvoiceEntity, id, invoiceHead and invoiceType are non-null here, so a record missing
 * any of them fails to parse. id and email are var.
 */
@JsonClass(generateAdapter = true)
data class InvoiceEntity(
    val bankAccount: String?,
    val bankCard: String?,
    val checkStatus: Int?,
    val companyAddress: String?,
    val createTime: String?,
    var email: String?,
    var id: String,
    val invoiceHead: String,
    val invoiceType: Int,
    val memberNo: String?,
    val mobile: String?,
    val reason: String?,
    val taxNumber: String?
)
