/*
 * A Parcelable spec property; its values use this package's value type, not the shopcart class of
 * the same name.
 */
package com.quatetix.common.entity.square.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductSkuPropertyDTO(
    val productId: String? = null,
    val name: String? = null,
    val orderValue: Int? = null,
    val productSkuPropertyValueDTOList: ArrayList<ProductSkuPropertyValueDTO>? = null,
    val propertyId: String? = null
) : Parcelable
