/*
 * Describes a related product with ids, sort id, name, subject, sale price, thumbnail and type;
 * all twelve fields are nullable, so missing keys give null, and salePrice, a Double?, is the only
 * number.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedRecommendProductEntity(
    val businessId: String?,
    val id: String?,
    val productId: String?,
    val productName: String?,
    val productSkuId: String?,
    val productSortId: String?,
    val productSubject: String?,
    val salePrice: Double?,
    val sourceId: String?,
    val sourceSkuId: String?,
    val thumbnailApp: String?,
    val type: String?
)
