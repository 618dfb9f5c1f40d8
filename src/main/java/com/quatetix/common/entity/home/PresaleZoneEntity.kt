/*
 * Describes a presale zone header with start, end and current times as strings plus ico, image,
 * label, name and zoneCode; every field is nullable.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresaleZoneEntity(
    val currentTime: String?,
    val endTime: String?,
    val ico: String?,
    val image: String?,
    val label: String?,
    val name: String?,
    val startTime: String?,
    val zoneCode: String?
)
