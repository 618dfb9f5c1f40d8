/*
 * Holds one property combination's prices, stock, unit and weight, made Parcelable by @Parcelize
 * so it can travel in a Bundle. costPrice, productStock and salePrice are vars, so editing them
 * changes equals and hashCode.
 */
package com.quatetix.common.entity.square.supply

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductTemplatePropertyDTO(
    var costPrice: Double? = null,
    val costPriceHighest: Double? = null,
    val costPriceLowest: Double? = null,
    val id: String? = null,
    var productStock: Int? = null,
    val propertyValues: String? = null,
    var salePrice: Double? = null,
    val marketPrice: Double? = null,
    val unit: String? = null,
    val weight: Double? = null
) : Parcelable
