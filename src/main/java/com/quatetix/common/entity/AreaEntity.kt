/*
 * One area entry; id may be null, but areaId and areaName are required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaEntity(
    val id: Int?,
    val areaId: String,
    val areaName: String
)
