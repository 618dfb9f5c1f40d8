/*
 * Holds a credit delivery address: an address id, the contact, province, city and region id and
 * name pairs, and the street line.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so an address with missing parts still parses.
 */
@JsonClass(generateAdapter = true)
data class CreditAddressApiEntity(
    val addressId: String?,
    val name: String?,
    val mobile: String?,
    val provinceId: String?,
    val provinceName: String?,
    val cityId: String?,
    val cityName: String?,
    val regionId: String?,
    val regionName: String?,
    val address: String?
)
