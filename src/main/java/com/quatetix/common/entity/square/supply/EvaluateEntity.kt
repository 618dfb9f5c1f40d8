/*
 * One review with its reply: content, time, score, author image and name, images, reply flag and
 * text, product name, price, thumbnail and video fields. Several strings default to empty, the
 * rest to null.
 */
package com.quatetix.common.entity.square.supply

data class EvaluateEntity(
    val content: String? = null,
    val createTime: String = "",
    val evaluate: Int? = null,
    val headImage: String = "",
    val id: String? = null,
    val images: String? = null,
    val isReply: Int? = null,
    val nickname: String = "",
    val productName: String = "",
    val replyName: String? = null,
    val replyContent: String? = null,
    val salePrice: Double? = null,
    val thumbnailApp: String = "",
    val videoImage: String = "",
    val videos: String = ""
)
