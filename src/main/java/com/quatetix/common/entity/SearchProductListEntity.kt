/*
 * Wraps a nullable list of SearchProductEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity

data class SearchProductListEntity(
    val list: List<SearchProductEntity>?
)
