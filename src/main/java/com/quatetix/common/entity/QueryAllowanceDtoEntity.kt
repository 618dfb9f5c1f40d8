/*
 * Holds one order row with order number, totals, apply and shipment flags and times; productCount
 * becomes 0.0 when absent while totalOrderMoney stays null, and isApply and isShipments arrive as
 * strings.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryAllowanceDtoEntity(
    val id: String?,
    val applyTime: String?,
    val auroraCode: String?,
    val createDate: String?,
    val isApply: String?,
    val isShipments: String?,
    val orderNo: String?,
    val productCount: Double = 0.0,
    val remark: String?,
    val shipmentsTime: String?,
    val totalOrderMoney: Double?
)
