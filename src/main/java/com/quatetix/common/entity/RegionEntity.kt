/*
 * Describes a city by id and name with a required list of AreaEntity entries named state.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionEntity(
    val cityId: String,
    val cityName: String,
    val state: List<AreaEntity>
)
