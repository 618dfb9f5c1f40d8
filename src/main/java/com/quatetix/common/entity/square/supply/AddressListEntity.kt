/*
 * One address row: shop name, region names, street, mobile and an integer status, all nullable.
 */
package com.quatetix.common.entity.square.supply

data class AddressListEntity(
    val id: String? = null,
    val shopName: String? = null,
    val provinceName: String? = null,
    val cityName: String? = null,
    val regionName: String? = null,
    val address: String? = null,
    val mobile: String? = null,
    val status: Int? = null
)
