/*
 * Zone header with description, id, imageApp, label, name, pageTag and positionTag, the same seven
 * nullable fields as HotRecommendProductEntity, MemberDiscountEntity and RecommendProductEntity.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodProductOnNewEntity(
    val description: String?,
    val id: String?,
    val imageApp: String?,
    val label: String?,
    val name: String?,
    val pageTag: String?,
    val positionTag: String?
)
