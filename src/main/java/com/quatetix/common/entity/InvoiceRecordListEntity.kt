/*
 * Wraps invoice records behind a private property.
 */
package com.quatetix.common.entity

data class InvoiceRecordListEntity(
    private val orderInvoiceDTOS: List<InvoiceRecordEntity>?
) {
    /**
     * This is the only way to read the list from outside the class; Kotlin code cannot use the
     * property syntax on it.
     */
    fun getOrderInvoiceDTOS(): List<InvoiceRecordEntity>? = orderInvoiceDTOS
}
