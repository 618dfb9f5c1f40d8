/*
 * Shipment type and address id for one product; both are var, so they can be set after
 * construction.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConfimShipment(
    var shipmentType: Int? = null,
    var shipmentAddressId: String? = null
) : Parcelable
