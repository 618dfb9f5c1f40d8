package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemplateEntity(
    var freight: Double?,
    val freightId: String,
    val freightName: String?
)
