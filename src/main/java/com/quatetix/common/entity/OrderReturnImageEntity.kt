/*
 * Holds one nullable image URL as a Parcelable value, the element type of the image lists in
 * OrderReturnItem and UpdateOrderReturnEntity.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderReturnImageEntity(
    val url: String?
) : Parcelable
