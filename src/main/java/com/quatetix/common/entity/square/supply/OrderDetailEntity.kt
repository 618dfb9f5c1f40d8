/*
 * Holds one order's buyer, shipment, invoice and status fields with its OrderItemsEntity lines.
 * Text fields default to empty strings and codes to 0. payTotalAmount, orderItems, orderCode and
 * the createTime, payTime and shipmentTime values stay null when absent, so readers must check
 * those.
 */
package com.quatetix.common.entity.square.supply

data class OrderDetailEntity(
    val completeAddress: String = "",
    val invoiceEmail: String = "",
    val invoiceName: String = "",
    val invoiceStatus: Int = 0,
    val invoiceType: Int = 0,
    val memberNo: String = "",
    val mobile: String = "",
    val nickname: String = "",
    val orderStatus: Int = 0,
    val payTotalAmount: Double? = null,
    val shipmentAddress: String = "",
    val shipmentPhone: String = "",
    val shipmentReceiver: String = "",
    val shipmentType: Int = 0,
    val shopName: String = "",
    val orderItems: List<OrderItemsEntity>? = null,
    val orderCode: String? = null,
    val createTime: String? = null,
    val payTime: String? = null,
    val shipmentTime: String? = null
)
