/*
 * Titled activity with an image; products is a non-null mutable list, empty by default.
 */
package com.quatetix.common.entity.shopcart.res

data class ActiveEntity(
    val title: String? = null,
    val subTitle: String? = null,
    val mainImageUrl: String? = null,
    val products: MutableList<ProductEntity> = mutableListOf()
)
