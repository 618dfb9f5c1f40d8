/*
 * Wraps the collect categories in one list, which may be null.
 */
package com.quatetix.common.widget.drop

data class CollectCategoryListEntity(
    val categories: List<CollectCategoryEntity>?
)
