/*
 * Describes one goods entry with a nullable id, picture, name and price; the price is a String
 * here, not a Double.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeVoucherExchangeZoneData(
    val id: String?,
    val goodsPicture: String?,
    val goodsName: String?,
    val goodsPrice: String?
)
