/*
 * Holds one supplier awaiting audit, with id as the only required field.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * productSkuDTOS is typed Any?, so Moshi hands back the raw JSON shape, such as maps and lists,
 * without conversion.
 */
@JsonClass(generateAdapter = true)
data class AuditSupplyEntity(
    val createTime: String?,
    val id: String,
    val industry: String?,
    val logo: String?,
    val memberNo: String?,
    val name: String?,
    val productSkuDTOS: Any?
)
