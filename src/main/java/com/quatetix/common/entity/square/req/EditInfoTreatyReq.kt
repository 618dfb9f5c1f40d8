/*
 * Editable task data: content, image, product id, link, name and price, reward, counts, standard,
 * start and stop times as strings, thumbnail, title and type. Every field is nullable.
 */
package com.quatetix.common.entity.square.req

data class EditInfoTreatyReq(
    val content: String? = null,
    val id: String? = null,
    val image: String? = null,
    val num: Int? = null,
    val productId: String? = null,
    val productLink: String? = null,
    val productName: String? = null,
    val productPrice: Double? = null,
    val rewardNum: Double? = null,
    val standard: String? = null,
    val startTime: String? = null,
    val stopTime: String? = null,
    val taskNum: Int? = null,
    val thumbnailApp: String? = null,
    val title: String? = null,
    val type: Int? = null
)
