/*
 * Describes one SKU property with its list of ProductSkuPropertyValueEntity; id and checkedSkuData
 * are vars, so a value can be stored in checkedSkuData after parsing, and only id is required.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyEntity(
    var id: String,
    val name: String?,
    val orderValue: Int?,
    val productId: String?,
    val type: String?,
    var checkedSkuData: ProductSkuPropertyValueEntity?,
    val productSkuPropertyValueDTOList: List<ProductSkuPropertyValueEntity>?,
    val propertyId: String?,
    val sourceId: String?
)
