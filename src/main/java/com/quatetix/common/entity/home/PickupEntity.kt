/*
 * Describes one pickup point with shop name, address, mobile, postcode and province, city and
 * region ids and names, wrapped by PickupListEntity; only id is required, and createTime and
 * updateTime are Long?, unlike the string times in most other entities here.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PickupEntity(
    val address: String?,
    val businessId: String?,
    val cityId: String?,
    val cityName: String?,
    val createTime: Long?,
    val id: String,
    val isDelete: Int?,
    val mobile: String?,
    val postcode: String?,
    val provinceId: String?,
    val provinceName: String?,
    val regionId: String?,
    val regionName: String?,
    val shopName: String?,
    val updateTime: Long?
)
