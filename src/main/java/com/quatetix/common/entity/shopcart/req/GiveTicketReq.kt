/*
 * Ticket gift details, with amount kept as a String rather than a number.
 */
package com.quatetix.common.entity.shopcart.req

data class GiveTicketReq(
    val amount: String? = null,
    val giveAuroraCode: String? = null,
    val memberName: String? = null,
    val giveReason: String? = null
)
