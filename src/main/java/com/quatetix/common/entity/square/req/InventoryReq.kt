/*
 * One SKU id with a stock quantity given as a Double.
 */
package com.quatetix.common.entity.square.req

data class InventoryReq(
    val inventory: Double? = null,
    val productSkuId: String? = null
)
