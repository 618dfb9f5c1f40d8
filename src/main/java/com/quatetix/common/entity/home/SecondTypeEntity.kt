/*
 * Groups a product list with optional carousel, sort and ad data; only list must be passed, and
 * the other three default to null.
 */
package com.quatetix.common.entity.home

import com.quatetix.common.entity.shopcart.res.ProductEntity

data class SecondTypeEntity(
    val list: List<ProductEntity>?,
    val carouselImage: String? = null,
    val sortList: List<SecondSort>? = null,
    val adImage: String? = null
)
