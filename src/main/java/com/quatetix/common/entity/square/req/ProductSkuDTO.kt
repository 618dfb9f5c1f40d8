/*
 * A Parcelable SKU row: weight, default and status flags, stock, property group and value
 * identifiers, four prices, code, unit, images, customs code and characteristics. Stock, prices,
 * code, unit, images, weight, hsCode, characteristics and skuThumbnailApp are var and can be
 * changed in place; ids and property fields stay read-only. Weight appears twice, as productWeight
 * and weight, and property values appear both as plural strings and as singular ones.
 */
package com.quatetix.common.entity.square.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductSkuDTO(
    val productId: String? = null,
    val productWeight: Double? = null,
    val isDefault: Int? = null,
    val productSkuStatus: Int? = null,
    var productStock: Int? = null,
    val productSkuPropertyGroupId: String? = null,
    val productSkuPropertyGroupName: String? = null,
    val propertyValues: String? = null,
    val propertyValuesIds: String? = null,
    var salePrice: Double? = null,
    var costPrice: Double? = null,
    var marketPrice: Double? = null,
    var wholesalePrice: Double? = null,
    var skuCode: String? = null,
    var unit: String? = null,
    var skuImage: String? = null,
    var skuImageApp: String? = null,
    var weight: Double? = null,
    val groupPropertyId: String? = null,
    val groupPropertyName: String? = null,
    val propertyValue: String? = null,
    val propertyValueId: String? = null,
    val attrName: String? = null,
    val attrValue: String? = null,
    val skuPropertyId: String? = null,
    var hsCode: String? = null,
    var characteristics: String? = null,
    var skuThumbnailApp: String? = null,
    val name: String? = null
) : Parcelable
