/*
 * One category node with names, spellings, images and a parentId, wrapped in lists by
 * SupplySortListEntity.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Only id and name are required; fields from simpleName onward default to null, and the earlier
 * nullable fields also read as null when their keys are missing.
 */
@JsonClass(generateAdapter = true)
data class SupplySortEntity(
    val adImage: String?,
    val carouselImage: String?,
    val englishName: String?,
    val firstSpell: String?,
    val fullSpell: String?,
    val id: String,
    val image: String?,
    val name: String,
    val parentId: String?,
    val simpleName: String? = null,
    val createTime: String? = null,
    val createUserId: String? = null,
    val ioc: String? = null,
    val orderValue: Int? = null,
    val remark: String? = null,
    val shortName: String? = null,
    val updateUserId: String? = null
)
