/*
 * A zone's display text and rule code; currentTime, startTime and endTime arrive as plain strings
 * rather than parsed dates, and every field may be null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZoneDetailDTO(
    val content: String?,
    val currentTime: String?,
    val description: String?,
    val endTime: String?,
    val ico: String?,
    val image: String?,
    val label: String?,
    val name: String?,
    val ruleCode: String?,
    val startTime: String?,
    val title: String?,
    val zoneCode: String?
)
