/*
 * A Parcelable identity and address record for a member, with verification status and reason. Only
 * id is mutable, so it can be assigned after creation.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignContractEntity(
    var id: String? = null,
    val reason: String? = null,
    val verifyStatus: Int? = null,
    val memberNo: String? = null,
    val realName: String? = null,
    val cardNo: String? = null,
    val provinceName: String? = null,
    val cityName: String? = null,
    val regionName: String? = null,
    val address: String? = null,
    val provinceId: String? = null,
    val cityId: String? = null,
    val regionId: String? = null
) : Parcelable
