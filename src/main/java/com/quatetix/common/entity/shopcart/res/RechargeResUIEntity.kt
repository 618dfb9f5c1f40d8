/*
 * Parcelable result carrying an amount, 0.0 by default, and a method string.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RechargeResUIEntity(
    val payMoney: Double = 0.0,
    val payMethod: String? = null
) : Parcelable
