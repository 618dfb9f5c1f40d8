/*
 * One line of an OrderEntity; every field but specification has a non-null default, so only
 * specification needs a null check.
 */
package com.quatetix.common.entity.square.supply

data class OrderItemEntity(
    val buyNum: Int = 0,
    val productSkuImg: String = "",
    val productSkuName: String = "",
    val productSkuPrice: Double = 0.0,
    val productSkuValues: String = "",
    val remark: String = "",
    val returnStatus: Int = 0,
    val specification: String? = null
)
