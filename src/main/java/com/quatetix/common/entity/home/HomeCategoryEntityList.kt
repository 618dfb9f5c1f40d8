/*
 * Wraps a required list of HomeCategoryEntity; it carries no @JsonClass annotation.
 */
package com.quatetix.common.entity.home

data class HomeCategoryEntityList(
    val list: List<HomeCategoryEntity>
)
