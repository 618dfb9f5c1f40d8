/*
 * Holds a province's id and name with its required list of regions.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAddressEntity(
    val provinceId: String,
    val provinceName: String,
    val region: List<RegionEntity>
)
