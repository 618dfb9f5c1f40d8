/*
 * Holds a returned item's SKU image, name, price and values with its returnCode, orderCode and
 * times; all nullable.
 */
package com.quatetix.common.entity.square.supply

data class OrderRefundEntity(
    val productSkuImg: String? = null,
    val productSkuName: String? = null,
    val productSkuPrice: Double? = null,
    val productSkuValues: String? = null,
    val returnCode: String? = null,
    val orderCode: String? = null,
    val createTime: String? = null,
    val payTime: String? = null
)
