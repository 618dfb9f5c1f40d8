/*
 * Holds a response envelope with data, code and msg, all of them required.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndustryEntity(
    val data: Data,
    val code: String,
    val msg: String
)
