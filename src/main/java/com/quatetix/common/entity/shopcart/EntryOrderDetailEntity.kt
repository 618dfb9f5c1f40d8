package com.quatetix.common.entity.shopcart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntryOrderDetailEntity(
    var productId: String? = null,
    var productName: String? = null,
    var productFrequency: String? = null,
    var productFrequencyPrice: String? = null,
    var productLength: String? = null,
    var productLengthPrice: String? = null,
    var productTexture: String? = null,
    var productTexturePrice: String? = null,
    var productWeight: String? = null,
    var productWeightPrice: String? = null,
    var productDiscount: String? = null,
    var productNumber: Int = 0,
    var productPrice: String? = null,
    var productRemark: String? = null,
    var propertyName: String? = null,
    var quantity: Int = 0,
    var isFrequencyBargain: Boolean = false,
    var isLengthBargain: Boolean = false,
    var isTextureBargain: Boolean = false,
    var isWeightBargain: Boolean = false
) : Parcelable
