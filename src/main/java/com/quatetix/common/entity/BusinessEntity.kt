/*
 * Holds one business with its logo, industry, rating text and SKU list.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Only id is required; productSkuDTOS is parsed element by element through ProductSkuEntity and
 * may be null.
 */
@JsonClass(generateAdapter = true)
data class BusinessEntity(
    val createTime: Long?,
    val id: String,
    val industry: String?,
    val logo: String?,
    val memberNo: String?,
    val name: String?,
    val isSelf: Int?,
    val comprehensive: String?,
    val productSkuDTOS: List<ProductSkuEntity>?
)
