/*
 * Pairs a nullable returnCode with a nullable orderItemCode.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateApplyReturnEntity(
    val returnCode: String?,
    val orderItemCode: String?
)
