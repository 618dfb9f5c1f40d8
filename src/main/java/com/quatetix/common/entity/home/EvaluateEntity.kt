/*
 * One review, wrapped in lists by EvaluateListEntity: a required evaluate score and id, content,
 * images and videos as single strings, reply fields, and product, SKU and member ids; every other
 * field is nullable.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvaluateEntity(
    val businessId: String?,
    val content: String?,
    val createTime: String?,
    val evaluate: Int,
    val fromDevice: Int?,
    val headImage: String?,
    val id: String,
    val images: String?,
    val ip: String?,
    val isDelete: Int?,
    val isReply: Int?,
    val memberNo: String?,
    val nickname: String?,
    val orderItemId: String?,
    val parentId: String?,
    val productId: String?,
    val productSkuId: String?,
    val replyContent: String?,
    val replyName: String?,
    val sourceId: String?,
    val sourceSkuId: String?,
    val status: Int?,
    val type: Int?,
    val videoImage: String?,
    val videos: String?
)
