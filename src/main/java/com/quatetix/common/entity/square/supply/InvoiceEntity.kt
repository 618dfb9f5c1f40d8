/*
 * One withdrawal row made Parcelable by @Parcelize, which writes every constructor property,
 * isSelect included. A selection therefore survives being passed in a Bundle.
 */
package com.quatetix.common.entity.square.supply

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InvoiceEntity(
    val id: String? = null,
    val transferTime: String? = null,
    val withdrawAmount: Double? = null,
    val serviceCharge: Double? = null,
    val withdrawCode: String? = null,
    var isSelect: Boolean = false
) : Parcelable
