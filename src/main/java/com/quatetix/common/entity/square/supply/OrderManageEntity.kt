/*
 * Wraps the orders list of OrderEntity rows, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class OrderManageEntity(
    val orders: List<OrderEntity> = emptyList()
)
