package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocalCartReq(
    val remark: String? = null,
    val quantity: Int? = null,
    val shipment: CartShipmentApiReq? = null,
    // The login screen stamps the member who signed in
    var memberNo: String? = null
) : Parcelable
