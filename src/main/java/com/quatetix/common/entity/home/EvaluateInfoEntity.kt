/*
 * Per-product counters for clicks, comments, favorites, likes, notices, sales and shares, plus
 * evaluate1 to evaluate5; every field is nullable, only evaluate1 to evaluate5 carry explicit null
 * defaults, and a missing key gives null for the others too.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluateInfoEntity(
    val clickCount: Int?,
    val commentCount: Int?,
    val evaluate1: Int? = null,
    val evaluate2: Int? = null,
    val evaluate3: Int? = null,
    val evaluate4: Int? = null,
    val evaluate5: Int? = null,
    val favoritesCount: Int?,
    val id: String?,
    val likeCount: Int?,
    val noticeCount: Int?,
    val productId: String?,
    val productSkuId: String?,
    val saleCount: Int?,
    val sharedCount: Int?
)
