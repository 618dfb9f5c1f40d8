/*
 * Holds a required memberNo and mobile with a nullable password.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterEntity(
    val memberNo: String,
    val mobile: String,
    val password: String?
)
