/*
 * Wraps the category list, which is required and non-null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCategoryListEntity(
    val list: List<NewsCategoryEntity>
)
