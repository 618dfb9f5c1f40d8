/*
 * Holds a nullable id and title, the element type of HomeSystemData.listViewfinder.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeViewfinderData(
    val id: String?,
    val title: String?
)
