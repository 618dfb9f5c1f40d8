/*
 * A province id and a city id, both nullable, with no serialization annotations.
 */
package com.quatetix.common.entity.po

data class LocationEntity(
    val provinceId: String?,
    val cityId: String?
)
