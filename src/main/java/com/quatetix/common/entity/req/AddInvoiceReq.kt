package com.quatetix.common.entity.req

data class AddInvoiceReq(
    val invoiceType: Int? = null,
    val riseInvoice: String? = null,
    val tfnInvoice: String? = null,
    val companyAddress: String? = null,
    val companyPhone: String? = null,
    val bankName: String? = null,
    val bankAccount: String? = null,
    val invoiceAddress: String? = null
)
