/*
 * A shop's profile, parsed by Moshi and Parcelable so it can be written to a Parcel or Bundle.
 */
package com.quatetix.common.entity.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * isCollection, isNotice and noticeCount are var and can be updated in place, and as constructor
 * properties they count in equals, hashCode and the Parcel; noticeCount falls back to null when
 * the JSON lacks it.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ShopEntity(
    val comprehensive: String?,
    val describe: String?,
    val id: String?,
    var isCollection: Int?,
    var isNotice: Int?,
    val isSelf: Int?,
    val logistics: String?,
    val logo: String?,
    val name: String?,
    var noticeCount: Int? = null,
    val productCount: Int?,
    val service: String?,
    val phone: String?,
    val address: String?,
    val openTime: String?,
    val license: String?
) : Parcelable
