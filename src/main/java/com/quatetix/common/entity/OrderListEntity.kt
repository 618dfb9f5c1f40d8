/*
 * Wraps the nullable list of orders.
 */
package com.quatetix.common.entity

data class OrderListEntity(
    val orders: List<OrderEntity>?
)
