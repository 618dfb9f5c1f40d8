/*
 * Product card data with prices, stock, sale count, ids and thumbnail, wrapped by
 * HomeProductEntityList; costPrice, marketPrice and salePrice become 0.0 when their key is absent,
 * so a missing price reads as zero rather than null, while id and productId are required.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeProductEntity(
    val businessId: String?,
    val costPrice: Double = 0.0,
    val id: String,
    val marketPrice: Double = 0.0,
    val productId: String,
    val productName: String?,
    val productSkuId: String?,
    val productStock: Double?,
    val saleCount: Int?,
    val salePrice: Double = 0.0,
    val sourceId: String?,
    val sourceSkuId: String?,
    val subject: String?,
    val thumbnailApp: String?,
    val totalStock: Double?,
    val integral: Double?,
    val handleType: Int?
)
