/*
 * Describes one SKU entry, as listed in PropertyEntity.productSkuPropertyValueIdsList: prices,
 * thumbnails, stock, position1 and position2, and property values and ids as strings. productSkuId
 * and sourceSkuId are vars that can be reassigned after parsing; availableStock defaults to null,
 * and the rest are nullable without defaults.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyValueListEntity(
    val availableStock: Double? = null,
    val marketPrice: Double?,
    val position1: String?,
    val position2: String?,
    val productName: String?,
    var productSkuId: String?,
    val productSkuPropertyList: List<String>?,
    val propertyValues: String?,
    val propertyValuesIds: String?,
    val salePrice: Double?,
    val skuThumbnailApp: String?,
    val skuThumbnailPc: String?,
    var sourceSkuId: String?
)
