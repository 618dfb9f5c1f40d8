/*
 * Parcelable payment order holding member, pay type, amount, remark and a String-to-String extend
 * map, all optional.
 */
package com.quatetix.common.entity.shopcart.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateCashOrderReq(
    val memberNo: String? = null,
    val payType: String? = null,
    val payAmount: Double? = null,
    val remark: String? = null,
    val extend: Map<String, String>? = null
) : Parcelable
