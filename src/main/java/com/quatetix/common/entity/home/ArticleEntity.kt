/*
 * Holds an article without status or create and update data; id is required and immutable, the
 * rest nullable and null when absent.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleEntity(
    val articleTagCode: String?,
    val classCode: String?,
    val content: String?,
    val device: String?,
    val id: String,
    val orderValue: Int?,
    val remark: String?,
    val thumbnail: String?,
    val summary: String?,
    val title: String?
)
