/*
 * Holds one message category: a local icon Int, an icon URL, a type code and name, and an unread
 * count.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * unreadTotal defaults to null, which lets Kotlin callers omit it.
 */
@JsonClass(generateAdapter = true)
data class NewsCategoryEntity(
    val localIconRes: Int?,
    val iconUrl: String?,
    val typeCode: String?,
    val typeName: String?,
    val unreadTotal: Int? = null
)
