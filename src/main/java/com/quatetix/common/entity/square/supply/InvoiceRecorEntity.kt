package com.quatetix.common.entity.square.supply

data class InvoiceRecorEntity(
    val orderCode: String? = null
)
