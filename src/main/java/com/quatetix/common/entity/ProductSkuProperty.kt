/*
 * Groups one SKU property with an ArrayList of ProductSkuPropertyValueDTO from this same package,
 * not the home one; every field is required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuProperty(
    val id: String,
    val name: String,
    val orderValue: Int,
    val propertyId: String,
    val sourceId: String,
    val productSkuPropertyValueDTOList: ArrayList<ProductSkuPropertyValueDTO>
)
