/*
 * Holds one gift record with its code, status, owner and SKU details.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * id and giftStatus are required; giftProductNum becomes 0.0 when absent.
 */
@JsonClass(generateAdapter = true)
data class CreditGiftEntity(
    val giftCode: String?,
    val giftProductNum: Double = 0.0,
    val id: String,
    val giftStatus: Int,
    val memberNo: String?,
    val productSkuId: String?,
    val productSkuImg: String?,
    val productSkuName: String?,
    val productSkuPrice: String?
)
