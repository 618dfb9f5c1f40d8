/*
 * A Parcelable property value; a separate class from the shopcart type sharing this name.
 */
package com.quatetix.common.entity.square.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductSkuPropertyValueDTO(
    val id: String? = null,
    val productSkuPropertyId: String? = null,
    val propertyValueId: String? = null,
    val propertyValue: String? = null
) : Parcelable
