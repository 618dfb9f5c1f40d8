/*
 * Parcelable pair of an optional id and productSkuId, generated via @Parcelize.
 */
package com.quatetix.common.entity.shopcart.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreditGetGiftReq(
    val id: String? = null,
    val productSkuId: String? = null
) : Parcelable
