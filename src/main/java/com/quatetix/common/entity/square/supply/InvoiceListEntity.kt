package com.quatetix.common.entity.square.supply

data class InvoiceListEntity(
    var isSelect: Boolean = false,
    val total: Double = 0.0,
    val withdrawCode: String = "",
    val withdrawDTOList: List<InvoiceEntity>? = null
)
