/*
 * One SKU combination: product name, ids, property values and their ids as strings, price,
 * thumbnails and available stock, all nullable.
 */
package com.quatetix.common.entity.shopcart.res

data class ProductSkuPropertyValueIds(
    val productName: String? = null,
    val productSkuId: String? = null,
    val propertyValues: String? = null,
    val propertyValuesIds: String? = null,
    val salePrice: Double? = null,
    val skuThumbnailApp: String? = null,
    val skuThumbnailPc: String? = null,
    val sourceSkuId: String? = null,
    val availableStock: Int? = null
)
