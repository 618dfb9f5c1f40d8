/*
 * An order type, an order code and a batch code, all nullable and written through Parcelable.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderPayInfoParams(
    val orderType: String? = null,
    val orderCode: String? = null,
    val orderBatchCode: String? = null
) : Parcelable
