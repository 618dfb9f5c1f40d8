/*
 * Describes one SKU: inventory, sale price, names, thumbnails, and its property values and their
 * ids, each held as a single string rather than a list; all fields are required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyValueIds(
    val inventory: Int,
    val productName: String,
    val productSkuId: String,
    val propertyValues: String,
    val propertyValuesIds: String,
    val salePrice: Double,
    val skuThumbnailApp: String,
    val skuThumbnailPc: String
)
