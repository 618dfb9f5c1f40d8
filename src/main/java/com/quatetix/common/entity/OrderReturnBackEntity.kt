/*
 * Pairs a return code with its order item code; both are required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReturnBackEntity(
    val returnCode: String,
    val orderItemCode: String
)
