/*
 * Describes one product comment with content, time, score, image, images and videos strings,
 * memberNo and nickname; all are nullable, so missing keys give null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDetailCommentEntity(
    val content: String?,
    val createTime: String?,
    val evaluate: Int?,
    val id: String?,
    val image: String?,
    val images: String?,
    val memberNo: String?,
    val nickname: String?,
    val videos: String?
)
