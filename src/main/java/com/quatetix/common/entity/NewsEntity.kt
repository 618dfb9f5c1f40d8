/*
 * Holds one message: id, time, title, content, image, name, subtype, source and read flag.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * id and messageTime are required. isRead is an Int? that defaults to null, so unread status must
 * be checked against a number, not a Boolean.
 */
@JsonClass(generateAdapter = true)
data class NewsEntity(
    val id: String,
    val content: String?,
    val imageUrl: String?,
    val isRead: Int? = null,
    val messageTime: String,
    val title: String?,
    val messageName: String?,
    val messageSubType: String?,
    val messageSource: String?
)
