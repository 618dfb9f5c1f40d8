/*
 * Property value held by ProductSkuPropertyEntity; enable and isCheck are mutable Boolean? fields
 * defaulting to null, so null, true and false are three separate states, and product_id keeps its
 * snake_case key.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSkuPropertyValueEntity(
    var id: String?,
    val isDelete: Int?,
    val product_id: String?,
    val propertyId: String?,
    val propertyValueId: String?,
    val sourceId: String?,
    val value: String?,
    var enable: Boolean? = null,
    var isCheck: Boolean? = null
)
