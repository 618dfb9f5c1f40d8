package com.quatetix.common.entity.req

import com.google.gson.annotations.SerializedName

/** A new invoice title (AddInvoiceActivity), sent under the names the title lists read back (InvoiceEntity). */
data class AddInvoiceReq(
    val invoiceType: Int? = null,
    @SerializedName("invoiceHead") val riseInvoice: String? = null,
    @SerializedName("taxNumber") val tfnInvoice: String? = null,
    val companyAddress: String? = null,
    @SerializedName("mobile") val companyPhone: String? = null,
    @SerializedName("bankAccount") val bankName: String? = null,
    @SerializedName("bankCard") val bankAccount: String? = null,
    @SerializedName("email") val invoiceAddress: String? = null
)
