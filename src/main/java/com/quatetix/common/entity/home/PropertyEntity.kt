/*
 * Product detail with SKU data: productSkuPropertyList holds the properties and their values, and
 * productSkuPropertyValueIdsList holds ProductSkuPropertyValueListEntity entries, each with its
 * own productSkuId, prices and stock.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

/**
 * id, productSkuId, sourceSkuId and weight are vars, so they can be reassigned after parsing;
 * productStock defaults to null and, like saleAmount, is a String while the prices are Double, and
 * every field is nullable.
 */
@JsonClass(generateAdapter = true)
data class PropertyEntity(
    val businessId: String?,
    val carouselApp: String?,
    val content: String?,
    var id: String?,
    val isShelf: Int?,
    val isShipping: Int?,
    val marketPrice: Double?,
    val productId: String?,
    val productName: String?,
    var productSkuId: String?,
    val productSkuPropertyList: List<ProductSkuPropertyEntity>?,
    val productSkuPropertyValueIdsList: List<ProductSkuPropertyValueListEntity>?,
    val productStock: String? = null,
    val propertyValues: String?,
    val propertyValuesIds: String?,
    val saleAmount: String?,
    val salePrice: Double?,
    val shipmentType: Int?,
    val sourceId: String?,
    var sourceSkuId: String?,
    val subject: String?,
    val tag: String?,
    val thumbnailApp: String?,
    val unit: String?,
    var weight: Double?
)
