/*
 * One row holding an integer disType, a Double amount and a time String.
 */
package com.quatetix.common.entity.shopcart.res

data class BusDepTakesEntity(
    val disType: Int? = null,
    val incomeMoney: Double? = null,
    val disTime: String? = null
)
