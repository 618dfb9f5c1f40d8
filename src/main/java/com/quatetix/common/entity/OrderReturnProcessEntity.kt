/*
 * Wraps the steps of a return process; the list itself is required, so a missing or null key fails
 * parsing.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReturnProcessEntity(
    val orderReturnItemList: List<OrderReturnItemEntity>
)
