/*
 * Holds a goods id, a detail URL and a required list of recommended items.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsDetailData(
    val id: String,
    val goodsDetailUrl: String,
    val storeRecommendList: ArrayList<StoreRecommendData>
)
