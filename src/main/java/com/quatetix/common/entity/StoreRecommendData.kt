/*
 * Holds a goods picture, name and sale price, all three required by the generated adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreRecommendData(
    val goodsPicture: String,
    val goodsName: String,
    val salesPrice: Double
)
