/*
 * Groups InvoiceEntity rows under one withdrawCode; isSelect is a mutable flag.
 */
package com.quatetix.common.entity.square.supply

data class InvoiceListEntity(
    var isSelect: Boolean = false,
    val total: Int = 0,
    val withdrawCode: String = "",
    val withdrawDTOList: List<InvoiceEntity>? = null
)
