/*
 * Bundles a return: order items, maximum and chosen return amounts, returnType, reason, optional
 * explanation and proof images, and receiveStatus; the Double and Int fields and memberReason are
 * required, so a missing one fails parsing.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateOrderReturnEntity(
    val orderItems: List<OrderReturnInfoEntity>?,
    val maxReturnAmount: Double,
    val returnAmount: Double,
    val returnType: Int,
    val memberReason: String,
    val memberExplain: String?,
    val returnProofImage: List<OrderReturnImageEntity>?,
    val receiveStatus: Int
)
