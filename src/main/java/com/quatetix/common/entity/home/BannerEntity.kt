/*
 * Describes one banner: image, link, name, page and position codes, a display window as begin and
 * end strings, click count and status; only id is required, and the times stay strings, so
 * comparing them requires parsing first.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerEntity(
    val brandCode: String?,
    val classCode: String?,
    val clickVolume: Int?,
    val content: String?,
    val device: String?,
    val id: String,
    val image: String?,
    val imageNumber: Int?,
    val link: String?,
    val name: String?,
    val orderValue: Int?,
    val pageCode: String?,
    val positionCode: String?,
    val remark: String?,
    val showTimeBegin: String?,
    val showTimeEnd: String?,
    val status: Int?
)
