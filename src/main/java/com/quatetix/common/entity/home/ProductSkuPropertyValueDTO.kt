/*
 * All-nullable SKU property value, separate from
 * com.quatetix.common.entity.ProductSkuPropertyValueDTO, which adds selection flags and requires
 * every field.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyValueDTO(
    val id: String?,
    val isDelete: Int?,
    val productId: String?,
    val propertyId: String?,
    val propertyValueId: String?,
    val sourceId: String?,
    val value: String?
)
