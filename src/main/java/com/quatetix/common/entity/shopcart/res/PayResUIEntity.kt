/*
 * A payment outcome made Parcelable by @Parcelize, so it can travel in a Bundle; payMoney defaults
 * to 0.0 and isSuccess to false.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayResUIEntity(
    val isSuccess: Boolean = false,
    val info: String? = null,
    val orderNo: String? = null,
    val payMethod: String? = null,
    val payMoney: Double = 0.0,
    val orderCode: String? = null,
    val zoneCode: String? = null
) : Parcelable
