/*
 * Describes recommended goods with a required id and a nullable picture, name,
 * rightsCertificateIntegral, sale and market prices and handleType.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeRecommendEntity(
    val id: String,
    val goodsPicture: String?,
    val goodsName: String?,
    val rightsCertificateIntegral: Double?,
    val goodsSalePrice: Double?,
    val goodsMarketPrice: Double?,
    val handleType: Int?
)
