/*
 * Holds a title, text, image path and two per-platform URLs for sharing; all five are required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareEntity(
    val title: String,
    val text: String,
    val imagePath: String,
    val qqPlatformUrl: String,
    val wechatPlatformUrl: String
)
