/*
 * Holds one invoice's name, tax number, contact, money and status fields, with the InvoiceEntity
 * rows it covers in withdrawDTOList. Codes default to 0 and id to an empty string, so a missing
 * value reads as 0 or empty rather than null.
 */
package com.quatetix.common.entity.square.supply

data class InvoiceDetailsEntity(
    val companyAddress: String? = null,
    val consignee: String? = null,
    val containCount: Int = 0,
    val id: String = "",
    val invoiceContent: String? = null,
    val invoiceEmail: String? = null,
    val invoiceMemberPhone: String? = null,
    val invoiceMemberType: Int = 0,
    val invoiceMoney: Double? = null,
    val invoiceName: String? = null,
    val invoiceStatus: Int = 0,
    val invoiceTaxNumber: String? = null,
    val invoiceType: Int = 0,
    val remark: String? = null,
    val withdrawDTOList: List<InvoiceEntity> = emptyList()
)
