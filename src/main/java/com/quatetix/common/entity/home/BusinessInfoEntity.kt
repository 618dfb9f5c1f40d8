/*
 * Describes a business profile with name, logo, license, phones, and province, city and region ids
 * with names; every field is nullable, so a missing key yields null rather than a parse error.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessInfoEntity(
    val cityId: String?,
    val cityName: String?,
    val createTime: String?,
    val license: String?,
    val logo: String?,
    val managerPhone: String?,
    val name: String?,
    val phone: String?,
    val id: String?,
    val provinceId: String?,
    val provinceName: String?,
    val regionId: String?,
    val regionName: String?
)
