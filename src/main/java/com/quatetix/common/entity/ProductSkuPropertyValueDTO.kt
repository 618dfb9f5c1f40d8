/*
 * One SKU property value with isSelect and isCanSelect flags; as vals they change only by building
 * a new instance, and every field, source_id included, must be present.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyValueDTO(
    val id: String,
    val isDelete: Int,
    val propertyId: String,
    val propertyValueId: String,
    val source_id: String,
    val isSelect: Boolean,
    val isCanSelect: Boolean,
    val value: String
)
