/*
 * One return row: order code, business, progress text, SKU image, name and values, quantity and
 * real price.
 */
package com.quatetix.common.entity.square.supply

data class BusReturnListEntity(
    val orderCode: String? = null,
    val businessName: String? = null,
    val processDesc: String? = null,
    val productSkuImg: String? = null,
    val productSkuName: String? = null,
    val productSkuValues: String? = null,
    val productSkuNum: Int? = null,
    val productRealPrice: Double? = null
)
