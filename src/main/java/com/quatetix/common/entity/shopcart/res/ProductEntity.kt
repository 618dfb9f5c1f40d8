/*
 * A product listing with ids, names, images, prices, stock, timing and activity data, plus a
 * parsed minimum-buy rule and a rule content object. Every field is nullable and defaults to null.
 * Stock is an Int in availableStock but a Double in productStock and totalStock, so comparisons
 * need a conversion.
 */
package com.quatetix.common.entity.shopcart.res

data class ProductEntity(
    val id: String? = null,
    val productId: String? = null,
    val productSkuId: String? = null,
    val name: String? = null,
    val productName: String? = null,
    val subject: String? = null,
    val thumbnailApp: String? = null,
    val imageUrl: String? = null,
    val salePrice: Double? = null,
    val marketPrice: Double? = null,
    val costPrice: Double? = null,
    val integral: String? = null,
    val handleType: Int? = null,
    val availableStock: Int? = null,
    val activityRule: String? = null,
    val endTime: String? = null,
    val rules: String? = null,
    val parsingActivityRuleDTO: ParsingActivityRuleDTO? = null,
    val productStock: Double? = null,
    val totalStock: Double? = null,
    val activityRuleContentDTO: ActivityRuleContentDTO? = null,
    val deductionAmount: Double? = null
)
