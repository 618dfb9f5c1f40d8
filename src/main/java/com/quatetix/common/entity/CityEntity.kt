/*
 * One city entry: first letter, id, name and zm are required; type falls back to false when
 * absent.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityEntity(
    val firstName: String,
    val id: String,
    val name: String,
    val zm: String,
    val type: Boolean = false
)
