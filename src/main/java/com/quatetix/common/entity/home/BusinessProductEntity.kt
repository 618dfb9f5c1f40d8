/*
 * Describes a product offered by a business with prices, stock, names, ids and thumbnail; fields
 * with a null default may be left out of constructor calls, and the nullable ones without defaults
 * still read as null when their keys are missing. LogisticsTemplateId starts with a capital
 * letter, so its JSON key must use that exact spelling, and it and unit are typed as Double.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessProductEntity(
    val costPrice: Double? = null,
    val marketPrice: Double? = null,
    val productId: String?,
    val productName: String?,
    val productSkuId: String?,
    val productStock: Double? = null,
    val salePrice: Double?,
    val sourceId: String?,
    val sourceSkuId: String?,
    val thumbnailApp: String?,
    val totalStock: Double? = null,
    val LogisticsTemplateId: Double? = null,
    val postage: Double? = null,
    val saleAmount: Double? = null,
    val unit: Double? = null
)
