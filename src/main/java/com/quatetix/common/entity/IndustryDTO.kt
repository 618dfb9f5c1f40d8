/*
 * Holds one industry's id and name, both required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndustryDTO(
    val id: String,
    val industryName: String
)
