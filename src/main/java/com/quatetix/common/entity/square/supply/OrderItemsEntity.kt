/*
 * One line of an OrderDetailEntity; here productSkuPrice and productSkuValues may be null.
 */
package com.quatetix.common.entity.square.supply

data class OrderItemsEntity(
    val buyNum: Int = 0,
    val productSkuImg: String = "",
    val productSkuName: String = "",
    val productSkuPrice: Double? = null,
    val productSkuValues: String? = null,
    val remark: String = "",
    val returnStatus: Int = 0
)
