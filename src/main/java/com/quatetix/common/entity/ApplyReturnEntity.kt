/*
 * Pairs each created return code with its order item code, plus a processTimeout string.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyReturnEntity(
    val orderReturnInfoDTOS: List<OrderReturnBackEntity>,
    val processTimeout: String
)
