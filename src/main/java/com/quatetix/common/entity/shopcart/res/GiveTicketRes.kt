/*
 * Wraps a single amount, left null when no value is supplied.
 */
package com.quatetix.common.entity.shopcart.res

data class GiveTicketRes(
    val giveAmount: Double? = null
)
