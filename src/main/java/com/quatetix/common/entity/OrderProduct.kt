/*
 * Holds one order line: SKU details, amounts, status and ids, together with review input such as
 * text, score and media.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * orderItemCode, productId, productSkuId, sourceId and sourceSkuId are required; every other field
 * has a default.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OrderProduct(
    val buyNum: Int? = null,
    val orderItemCode: String,
    val productId: String,
    val productSkuId: String,
    val productSkuImg: String? = null,
    val productSkuName: String? = null,
    val productSkuValues: String? = null,
    val productTotalAmount: Double? = null,
    var remark: String? = null,
    val orderStatus: Int = 0,
    var businessId: String? = null,
    val returnStatus: Int? = null,
    val sourceId: String,
    val sourceSkuId: String,
    var orderCode: String? = null,
    var type: Int? = null,
    var content: String? = null,
    var evaluate: Int = 0,
    val isComment: Int? = null,
    var historyMedia: List<LocalMedia>? = null,
    var media: List<LocalMedia>? = null
) : Parcelable
