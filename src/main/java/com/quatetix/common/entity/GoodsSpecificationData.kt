/*
 * Holds the goods spec options and the valid value id combinations.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * Both lists are required and must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class GoodsSpecificationData(
    val productSkuPropertyList: ArrayList<ProductSkuProperty>,
    val productSkuPropertyValueIdsList: ArrayList<ProductSkuPropertyValueIds>
)
