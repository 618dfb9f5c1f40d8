/*
 * Holds one discount line as a title and value string pair.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfEntity(
    val title: String?,
    val value: String?
)
