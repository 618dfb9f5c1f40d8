/*
 * Holds one banner's id and URL, both nullable.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsBannerData(
    val bannerId: String?,
    val bannerUrl: String?
)
