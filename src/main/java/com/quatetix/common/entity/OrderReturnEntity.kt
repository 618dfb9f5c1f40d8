/*
 * Holds the returnable order items and a maximum return amount, which defaults to null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReturnEntity(
    val orderItems: List<OrderReturnInfoEntity>?,
    val maxReturnAmount: Double? = null
)
