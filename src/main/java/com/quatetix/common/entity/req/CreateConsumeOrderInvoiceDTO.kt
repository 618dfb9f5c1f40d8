/*
 * An invoice choice for an order: the invoice id, its type and content type, title, email and
 * remark.
 */
package com.quatetix.common.entity.req

data class CreateConsumeOrderInvoiceDTO(
    val invoiceId: String? = null,
    val invoiceType: Int? = null,
    val invoiceContentType: Int? = null,
    val title: String? = null,
    val email: String? = null,
    val remark: String? = null
)
