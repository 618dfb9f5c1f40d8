/*
 * One product named by product, sort, SKU, source type and member, Parcelable through @Parcelize
 * so lists of it can be written to a Parcel.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CollectionPropertyReq(
    val productName: String? = null,
    val productId: String? = null,
    val sourceType: Int? = null,
    val sortName: String? = null,
    val sourceSkuId: String? = null,
    val memberNo: String? = null
) : Parcelable
