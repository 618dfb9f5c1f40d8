/*
 * Holds four nullable icon strings, icon1 to icon4, as held by HomeEntity.promotionActivityData.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePromotionActivityData(
    val icon1: String?,
    val icon2: String?,
    val icon3: String?,
    val icon4: String?
)
