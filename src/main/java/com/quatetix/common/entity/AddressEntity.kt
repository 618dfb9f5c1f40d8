/*
 * Holds one delivery address with province, city and region ids and names, contact details and
 * timestamps.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Thirteen fields are non-null, so JSON missing any of them fails to parse. isSelect is the only
 * var and is nullable with no default, so parsed addresses start with null there and code can set
 * it to mark a selection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AddressEntity(
    val address: String,
    val cityId: String,
    val cityName: String,
    val createTime: Long,
    val id: String,
    val isDefault: Int?,
    val isDelete: Int?,
    val memberNo: String,
    val mobile: String,
    val name: String,
    val postcode: String?,
    val provinceId: String,
    val provinceName: String,
    val regionId: String,
    val regionName: String,
    val updateTime: Long,
    var isSelect: Boolean?
) : Parcelable
