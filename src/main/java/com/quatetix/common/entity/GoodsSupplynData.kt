/*
 * Holds a supplier card: picture, name, quota, goods and fan counts, rating and recommended items.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Every field is required, including the recommended list.
 */
@JsonClass(generateAdapter = true)
data class GoodsSupplynData(
    val id: String,
    val supplyPicture: String,
    val supplyName: String,
    val quota: Double,
    val goodsNumber: Int,
    val comprehensiveExperience: Double,
    val fansNumber: Int,
    val storeRecommendList: ArrayList<StoreRecommendData>
)
