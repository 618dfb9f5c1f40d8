/*
 * Describes a freight option with a required freightId and a nullable amount and name.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemplateEntity(
    val freight: Double?,
    val freightId: String,
    val freightName: String?
)
