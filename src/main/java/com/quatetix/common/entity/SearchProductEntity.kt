/*
 * One product row of search results, wrapped by SearchProductListEntity; costPrice, id and
 * salePrice are required and every other field is nullable.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * productName is a var, so it can be reassigned after parsing; stock values are Double while
 * saleCount is Int.
 */
@JsonClass(generateAdapter = true)
data class SearchProductEntity(
    val businessId: String?,
    val costPrice: Double,
    val id: String,
    val integral: Double?,
    val marketPrice: Double?,
    val productId: String?,
    var productName: String?,
    val productSkuId: String?,
    val productStock: Double?,
    val saleCount: Int?,
    val salePrice: Double,
    val sourceId: String?,
    val sourceSkuId: String?,
    val subject: String?,
    val thumbnailApp: String?,
    val totalStock: Double?,
    val handleType: Int?
)
