/*
 * Holds a message's content and title; only title can be changed.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsDetailEntity(
    val content: String?,
    var title: String?
)
