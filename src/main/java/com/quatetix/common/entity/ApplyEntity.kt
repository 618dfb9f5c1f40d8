/*
 * Holds one return or refund application line: product SKU details, amounts, process state and
 * time.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Only processType, returnCode and businessName are non-null, so these three must be present in
 * the JSON; every other field may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class ApplyEntity(
    val createTime: String?,
    val processDesc: String?,
    val processType: Int,
    val productRealPrice: Double?,
    val productSkuImg: String?,
    val productSkuName: String?,
    val productSkuNum: Double?,
    val productSkuValues: String?,
    val returnAmount: Double?,
    val returnCode: String,
    val businessName: String,
    val orderItemCode: String?
)
