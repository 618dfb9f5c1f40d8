/*
 * Parcelable holder of one optional id, generated via @Parcelize.
 */
package com.quatetix.common.entity.shopcart.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GetEnergyReq(
    val id: String? = null
) : Parcelable
