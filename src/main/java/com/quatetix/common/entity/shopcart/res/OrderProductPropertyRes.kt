/*
 * Wraps a nullable list of order spec rows.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderProductPropertyRes(
    val list: List<OrderProductPropertyEntity>? = null
)
