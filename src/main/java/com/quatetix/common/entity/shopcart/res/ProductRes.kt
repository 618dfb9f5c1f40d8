/*
 * Wraps a nullable list of products.
 */
package com.quatetix.common.entity.shopcart.res

data class ProductRes(
    val list: List<ProductEntity>? = null
)
