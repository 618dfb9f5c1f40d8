/*
 * A Parcelable warehouse record with approval status, owner, region names and ids, codes and
 * mobile. Only addNum and runStatus default to 0 rather than null, though their type still allows
 * null.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WareHouseInfoEntity(
    val id: String? = null,
    val approvalStatus: String? = null,
    val realName: String? = null,
    val areaId: String? = null,
    val cityName: String? = null,
    val areaName: String? = null,
    val streetAddress: String? = null,
    val cityId: String? = null,
    val provinceName: String? = null,
    val provinceId: String? = null,
    val auroraCode: String? = null,
    val memberMobile: String? = null,
    val serviceCode: String? = null,
    val addressId: String? = null,
    val addNum: Int? = 0,
    val runStatus: Int? = 0
) : Parcelable
