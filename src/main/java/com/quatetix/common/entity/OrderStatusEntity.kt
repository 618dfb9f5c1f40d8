/*
 * Carries six integer counters named status1 to status6 plus orderTotalGive as text; every field
 * is non-null without a default, so each key must be present.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderStatusEntity(
    val status1: Int,
    val status2: Int,
    val status3: Int,
    val status4: Int,
    val status5: Int,
    val status6: Int,
    val orderTotalGive: String
)
