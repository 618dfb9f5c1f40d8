/*
 * Holds the full detail of one order: business, amounts, times, shipment, product lines, ticket
 * payment and discounts.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Required fields are businessId, orderProducts, orderStatus, productTotalAmount, shipmentParams,
 * shipmentType and ticketTotalAmount. freightTotalAmount falls back to 0.0 when absent.
 */
@JsonClass(generateAdapter = true)
data class OrderDetailEntity(
    var businessId: String,
    val businessName: String?,
    val businessNo: String?,
    val buyTotalNum: Double?,
    val createTime: String?,
    val freightTotalAmount: Double = 0.0,
    val leftConfirmTime: String?,
    var orderCode: String?,
    val orderProducts: List<OrderProduct>,
    val orderStatus: Int,
    val orderTotalAmount: Double?,
    val payTime: String?,
    val payTotalAmount: Double?,
    val productDiscountAmount: Double?,
    val productTotalAmount: Double,
    val productTotalGive: Double?,
    val receiveTime: String?,
    val shipmentParams: ShipmentParams,
    val shipmentPhone: String?,
    val shipmentReceiver: String?,
    val shipmentTime: String?,
    val shipmentType: Int,
    val sourceId: String?,
    val sourceSkuId: String?,
    val productId: String?,
    val phone: String?,
    val freightDiscountAmount: String?,
    val ticketPayType: String?,
    val ticketTotalAmount: String,
    val ticketDiscountAmount: String?,
    val ticketPayTotalAmount: String?,
    val ticketPayTime: String?,
    var zoneCode: String?,
    val orderDiscountInfoDTOList: List<DiscountInfEntity>?
)
