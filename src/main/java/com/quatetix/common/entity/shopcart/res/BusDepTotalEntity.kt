/*
 * Single optional totalSale, kept as a String rather than a number.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepTotalEntity(
    val totalSale: String? = null
)
