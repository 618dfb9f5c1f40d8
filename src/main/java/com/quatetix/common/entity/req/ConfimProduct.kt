package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConfimProduct(
    val skuSet: String? = null,
    val quantity: Int? = null,
    val shipment: ConfimShipment? = null,
    val orderShipment: ConfimShipment = ConfimShipment()
) : Parcelable {
    // The subsidy screen sums the chosen goods by this name.
    val buyNum: Int
        get() = quantity ?: 0
}
