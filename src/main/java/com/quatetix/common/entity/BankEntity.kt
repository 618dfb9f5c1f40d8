/*
 * Holds one bank's id, name, logo, remark, status and order value.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All seven fields are nullable, so partial JSON still parses.
 */
@JsonClass(generateAdapter = true)
data class BankEntity(
    val createTime: String?,
    val id: String?,
    val logo: String?,
    val name: String?,
    val orderValue: Int?,
    val remark: String?,
    val status: Int?
)
