/*
 * Order confirmation batch holding address and status, a ConfirmOrder list whose entries may be
 * null, and payment totals.
 */
package com.quatetix.common.entity.shopcart.res

data class ConfirmOrderEntity(
    val orderAddress: ShipmentAddress? = null,
    val orderAddressStatus: Int? = null,
    val orderBatchCode: String? = null,
    val orders: List<ConfirmOrder?>? = null,
    val totalPayAmount: Double? = null,
    val ticketPayTotalAmount: Double? = null
)
