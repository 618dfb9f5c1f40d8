/*
 * Describes one order item offered for return, as held in UpdateOrderReturnEntity.orderItems;
 * leftReturnNum becomes 0 when its key is absent, while a missing or null orderItemCode fails
 * parsing.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReturnInfoEntity(
    val leftReturnNum: Int = 0,
    val productRealPrice: Double?,
    val productSkuImg: String?,
    val productSkuName: String?,
    val productSkuValues: String?,
    val orderItemCode: String
)
