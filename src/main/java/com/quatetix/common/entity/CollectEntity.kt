/*
 * Holds one saved product with prices, stock, shelf state, notice count and ids, parsed from JSON
 * and passed as a Parcelable.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Only id is required. costPrice and salePrice default to null, so Kotlin callers can leave them
 * out. sourceId is the only var, so it is the one field that can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CollectEntity(
    val costPrice: Double? = null,
    val createTime: String?,
    val id: String,
    val image: String?,
    val isShelf: Int?,
    val memberNo: String?,
    val name: String?,
    val noticeCount: Int?,
    val productSourceId: String?,
    val productSubject: String?,
    val salePrice: Double? = null,
    var sourceId: String?,
    val topValue: Int?,
    val totalStock: Int?,
    val type: Int?,
    val handleType: Int?,
    val money: Double?,
    val productSortId: String?,
    val productId: String?,
    val integral: Double?
) : Parcelable
