/*
 * Product row as used in CertificateExchangeZoneEntity.list: every field is nullable, isShelf
 * becomes 0 when absent, integral and activityRule are plain Strings, and deductionAmount is a
 * Double.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductListApiEntity(
    val businessId: String?,
    val costPrice: Double?,
    val id: String?,
    val marketPrice: Double?,
    val productId: String?,
    val productName: String?,
    val productSkuId: String?,
    val productStock: Double?,
    val saleCount: Int?,
    val salePrice: Double?,
    val sourceId: String?,
    val sourceSkuId: String?,
    val subject: String?,
    val thumbnailApp: String?,
    val totalStock: Double?,
    val integral: String?,
    val isShelf: Int = 0,
    val activityRule: String?,
    val deductionAmount: Double?
)
