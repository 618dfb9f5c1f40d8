/*
 * One shop product with its prices, stock and SKU ids, parsed by a Moshi-generated adapter.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

/**
 * costPrice and salePrice are the only non-null properties and have no default, so the generated
 * adapter throws a JsonDataException when either is missing or null; every other field may be
 * absent.
 */
@JsonClass(generateAdapter = true)
data class ShopDetailEntity(
    val activityRule: String?,
    val businessId: String?,
    val costPrice: Double,
    val id: String?,
    val integral: Double?,
    val isShelf: Int?,
    val marketPrice: Double?,
    val productId: String?,
    val productName: String?,
    val productSkuId: String?,
    val productStock: Int?,
    val saleCount: Int?,
    val salePrice: Double,
    val sourceId: String?,
    val sourceSkuId: String?,
    val subject: String?,
    val thumbnailApp: String?,
    val totalStock: Int?,
    val unit: String?,
    val handleType: Int?
)
