/*
 * Parcelable member row with code, name, head image and join time, all optional Strings.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConsumerPortEntity(
    val auroraCode: String? = null,
    val memberName: String? = null,
    val headImage: String? = null,
    val joinTime: String? = null
) : Parcelable
