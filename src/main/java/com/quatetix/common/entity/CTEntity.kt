/*
 * Pairs a member number with a server code; both are required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CTEntity(
    val memberNo: String,
    val serverCode: String
)
