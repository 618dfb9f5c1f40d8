/*
 * Holds an order's code, paid total, and invoice type, name and status.
 */
package com.quatetix.common.entity.square.supply

data class InvoiceRecorEntity(
    val orderCode: String? = null,
    val payTotalAmount: Double? = null,
    val invoiceType: Int? = null,
    val invoiceName: String? = null,
    val invoiceStatus: Int? = null
)
