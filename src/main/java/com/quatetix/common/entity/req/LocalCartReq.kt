package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocalCartReq(
    val remark: String? = null,
    val quantity: Int? = null,
    val shipment: CartShipmentApiReq? = null
) : Parcelable
