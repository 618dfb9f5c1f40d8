/*
 * Wraps the InvoiceRecorEntity list in orderInvoiceDTOS, which may be null.
 */
package com.quatetix.common.entity.square.supply

data class InvoiceRecorListEntity(
    val orderInvoiceDTOS: List<InvoiceRecorEntity>? = null
)
