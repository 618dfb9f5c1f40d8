/*
 * Holds one product submitted for checking, with its prices, review fields and ids.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * marketPrice, salePrice and costPrice are non-null Doubles without defaults, so JSON missing any
 * of them fails to parse. sourceId defaults to null, which lets Kotlin callers omit it.
 */
@JsonClass(generateAdapter = true)
data class CheckProductEntity(
    val auditTime: String?,
    val businessId: String?,
    val createTime: String?,
    val marketPrice: Double,
    val name: String?,
    val noThrough: String?,
    val productId: String?,
    val productName: String?,
    val productSkuId: String?,
    val sourceId: String? = null,
    val salePrice: Double,
    val costPrice: Double,
    val sortName: String?,
    val through: String?,
    val remark: String?,
    val integral: String?,
    val thumbnailApp: String?
)
