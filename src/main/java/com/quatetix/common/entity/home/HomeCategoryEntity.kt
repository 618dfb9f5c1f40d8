/*
 * Describes a category with id and name, wrapped by HomeCategoryEntityList; image fields, parentId
 * and sortList default to null, and sortList is typed Any?, so Moshi reads it as generic maps,
 * lists or primitives.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCategoryEntity(
    val adImage: String? = null,
    val carouselImage: String? = null,
    val id: String?,
    val image: String? = null,
    val name: String?,
    val parentId: String? = null,
    val sortList: Any? = null
)
