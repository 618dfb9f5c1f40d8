/*
 * Zone header like HotRecommendProductEntity but with ico and zoneCode and no imageApp; all fields
 * are nullable.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitedTimeSaleEntity(
    val description: String?,
    val id: String?,
    val ico: String?,
    val label: String?,
    val zoneCode: String?,
    val name: String?,
    val pageTag: String?,
    val positionTag: String?
)
