package com.quatetix.common.entity.square.supply

data class InvoiceEntity(
    val id: String? = null
)
