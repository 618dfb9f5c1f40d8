/*
 * Holds the full detail of one credit order: business, buyer contact, amounts, times, shipment,
 * ticket payment and discount lines.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * businessId, orderCode and zoneCode are var, so they can be set after parsing. ticketTotalAmount
 * is the only non-null field, so JSON without it fails to parse. It is an Int, while
 * OrderDetailEntity.ticketTotalAmount is a String, so code that handles both must convert between
 * them.
 */
@JsonClass(generateAdapter = true)
data class CreditOrderDetailEntity(
    var businessId: String?,
    val businessName: String?,
    val businessNo: String?,
    val buyTotalNum: Double?,
    val createTime: String?,
    val freightTotalAmount: Double?,
    val freightPayTotalAmount: Double?,
    val leftConfirmTime: String?,
    var orderCode: String?,
    val orderProducts: List<OrderProduct>?,
    val orderStatus: Int?,
    val orderTotalAmount: Double?,
    val payTime: String?,
    val payTotalAmount: Double?,
    val phone: String?,
    val productDiscountAmount: Double?,
    val productTotalAmount: Double?,
    val productTotalGive: Double?,
    val receiveTime: String?,
    val shipmentParams: ShipmentParamsEntity?,
    val shipmentPhone: String?,
    val shipmentReceiver: String?,
    val shipmentTime: String?,
    val shipmentType: Int?,
    val freightDiscountAmount: String?,
    val ticketPayType: String?,
    val ticketTotalAmount: Int,
    val ticketDiscountAmount: String?,
    val ticketPayTotalAmount: String?,
    val ticketPayTime: String?,
    var zoneCode: String?,
    val orderDiscountInfoDTOList: List<DiscountInfEntity>?
)
