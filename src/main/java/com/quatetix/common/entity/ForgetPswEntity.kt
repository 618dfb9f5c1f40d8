/*
 * Pairs a member number with a password, both nullable.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgetPswEntity(
    val memberNo: String?,
    val password: String?
)
