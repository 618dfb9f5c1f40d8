/*
 * Describes one return record: reason, process text and parameters, timeout, the product SKU,
 * amounts, phone, operator reply and proof images.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Both annotations apply, so the same object can be parsed from JSON and then passed through a
 * Parcel, with imageDTOS travelling as nested Parcelables; processTimeout, returnCode and
 * orderCode are required, processType, productSkuNum and returnType fall back to null, and
 * returnAmount is a String while productRealPrice is a Double.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OrderReturnItem(
    val createTime: String?,
    val memberReason: String?,
    val processDesc: String?,
    val processParam: String?,
    val processTimeout: String,
    val processType: Int? = null,
    val productRealPrice: Double?,
    val productSkuImg: String?,
    val productSkuName: String?,
    val productSkuNum: Int? = null,
    val productSkuValues: String?,
    val returnAmount: String?,
    val phone: String?,
    val returnCode: String,
    val orderCode: String,
    val operatorTalk: String?,
    val returnType: Int? = null,
    val imageDTOS: List<OrderReturnImageEntity>?
) : Parcelable
