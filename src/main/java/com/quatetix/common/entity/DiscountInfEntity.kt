package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfEntity(
    var title: String?,
    val value: String?
)
