/*
 * Inputs for a freight price, namely pickup code, province, city, payment and weight, all held as
 * strings and Parcelable.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FreightPriceReq(
    val pickPhysicalCode: String? = null,
    val provinceId: String? = null,
    val cityId: String? = null,
    val payment: String? = null,
    val weight: String? = null
) : Parcelable
