/*
 * Wraps a category list that defaults to empty, not null.
 */
package com.quatetix.common.entity.square

data class ClassifyEntity(
    val list: List<Classify> = emptyList()
)
