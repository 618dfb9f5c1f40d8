/*
 * Shipment choice for a cart line; it is Parcelable, which LocalCartReq needs because it holds one
 * as shipment.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CartShipmentApiReq(
    val transportationType: Int? = null,
    val atDaySign: String? = null,
    val shipmentAddress: String? = null
) : Parcelable
