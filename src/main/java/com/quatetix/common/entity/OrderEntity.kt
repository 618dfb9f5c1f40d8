/*
 * Holds one order row for a list: business, totals, status, shipment company and number, and
 * product lines.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * businessId and orderCode are required. buyTotalNum and orderStatus fall back to 0 when absent,
 * so a status of 0 can mean either that the key was missing or that 0 was sent.
 */
@JsonClass(generateAdapter = true)
data class OrderEntity(
    val businessId: String,
    val businessName: String?,
    val businessNo: String?,
    val buyTotalNum: Int = 0,
    val createTime: String?,
    val freightTotalAmount: Double?,
    val freightPayTotalAmount: Double?,
    val orderCode: String,
    val orderProducts: List<OrderProduct>?,
    val orderStatus: Int = 0,
    val payTime: String?,
    val payTotalAmount: Double?,
    val receiptTime: String?,
    val shipmentType: Int?,
    val shipmentCompany: String?,
    val shipmentNumber: String?,
    val zoneCode: String?,
    val payFreightTotalAmount: String?
)
