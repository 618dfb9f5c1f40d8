/*
 * Holds a required list of HomeViewfinderData plus eight nullable icons, icon1 to icon8, as held
 * by HomeEntity.systemData.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeSystemData(
    val listViewfinder: List<HomeViewfinderData>,
    val icon1: String?,
    val icon2: String?,
    val icon3: String?,
    val icon4: String?,
    val icon5: String?,
    val icon6: String?,
    val icon7: String?,
    val icon8: String?
)
