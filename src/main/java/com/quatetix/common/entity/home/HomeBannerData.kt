/*
 * Holds a nullable banner id and URL, the element type of HomeEntity.listBanner.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeBannerData(
    val bannerId: String?,
    val bannerUrl: String?
)
