/*
 * Describes one step of a return's process, the element type of
 * OrderReturnProcessEntity.orderReturnItemList; every field is nullable, so any missing key gives
 * null rather than a parse error.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReturnItemEntity(
    val createTime: String?,
    val operatorImage: String?,
    val operatorName: String?,
    val operatorType: String? = null,
    val processDesc: String?,
    val processParagraphList: List<String>?,
    val processType: Int?,
    val remark: String?
)
