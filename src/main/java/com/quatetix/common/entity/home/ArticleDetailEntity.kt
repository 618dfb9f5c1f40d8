/*
 * Holds a full article with content, summary, thumbnail, title, status and create and update times
 * and users; only id is required, and as a var it can be reassigned after parsing, while
 * ArticleEntity holds a subset of these fields.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleDetailEntity(
    val articleTagCode: String?,
    val classCode: String?,
    val content: String?,
    val createTime: String?,
    val createUserId: String?,
    val device: String?,
    var id: String,
    val orderValue: Int?,
    val remark: String?,
    val status: Int?,
    val summary: String?,
    val thumbnail: String?,
    val title: String?,
    val updateTime: String?,
    val updateUserId: String?
)
