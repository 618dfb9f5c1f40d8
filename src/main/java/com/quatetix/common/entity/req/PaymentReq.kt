/*
 * A batch payment made of per-order extras, the invoice choice and the batch code.
 */
package com.quatetix.common.entity.req

data class PaymentReq(
    val extra: List<CreateConsumeOrderExtraDTO>? = null,
    val invoiceDTO: CreateConsumeOrderInvoiceDTO? = null,
    val orderBatchCode: String? = null
)
