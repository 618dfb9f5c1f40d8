/*
 * Wraps a required list of ProductCategoryEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity.home

data class ProductCategory(
    val list: List<ProductCategoryEntity>
)
