/*
 * Describes a product with required costPrice, productId, salePrice and sourceId and nullable
 * other fields; productStock is Int? and integral a String here, whereas HomeProductEntity types
 * both as Double?.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductEntity(
    val costPrice: Double,
    val marketPrice: Double?,
    val productId: String,
    val productName: String?,
    val productSkuId: String?,
    val salePrice: Double,
    val sourceId: String,
    val sourceSkuId: String?,
    val thumbnailApp: String?,
    val productStock: Int?,
    val integral: String?
)
