package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SignContractEntity(
    var id: String? = null,
    val reason: String? = null,
    val verifyStatus: Int? = null
) : Parcelable
