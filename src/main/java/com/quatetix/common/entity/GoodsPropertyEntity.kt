/*
 * Wraps the nullable list of product properties.
 */
package com.quatetix.common.entity

data class GoodsPropertyEntity(
    val productPropertyList: List<ProductProperty>?
)
