/*
 * Holds one credit product with prices, activity window times, rule text and spec list.
 */
package com.quatetix.common.entity

import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.squareup.moshi.JsonClass

/**
 * productId is required. num is a var starting at 0 and can be changed after parsing, for example
 * by a quantity control. isShow defaults to false. listSpecs reuses OrderProductPropertyEntity
 * from the shopcart response package.
 */
@JsonClass(generateAdapter = true)
data class CreditProductEntity(
    val activityRule: String?,
    val content: String?,
    val creditActivityContentDTO: CreditActivityContentEntity?,
    val currentTime: String?,
    val endTime: String?,
    val marketPrice: Double?,
    val propertyNameAndValue: String?,
    val name: String?,
    val productId: String,
    val productSkuId: String?,
    val salePrice: Double?,
    val sourceSkuId: String?,
    val startTime: String?,
    val subject: String?,
    val thumbnailApp: String?,
    var num: Int = 0,
    val isShow: Boolean = false,
    val listSpecs: List<OrderProductPropertyEntity>?
)
