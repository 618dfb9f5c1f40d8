/*
 * Optional image URL, title and link URL, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class BannerEntity(
    val imageUrl: String? = null,
    val title: String? = null,
    val url: String? = null
)
