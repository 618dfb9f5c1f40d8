/*
 * Holds one credit order row for a list: business, totals, times, status and product lines.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * orderCode and orderStatus are the two required fields; the rest may be missing.
 */
@JsonClass(generateAdapter = true)
data class CreditOrderEntity(
    val businessId: String?,
    val businessName: String?,
    val businessNo: String?,
    val buyTotalNum: Double?,
    val createTime: String?,
    val freightTotalAmount: Double?,
    val freightPayTotalAmount: Double?,
    val orderCode: String,
    val orderProducts: List<OrderProduct>?,
    val orderStatus: Int,
    val payTime: String?,
    val payTotalAmount: Double?,
    val receiptTime: String?,
    val shipmentType: Int?
)
