package com.quatetix.common.entity.shopcart.res

data class QueryTicketEntity(
    val title: String? = null,
    val giveAmount: Double? = null,
    val leftAmount: Double? = null,
    val todayGiveAmount: Double? = null,
    val todayLeftAmount: Double? = null,
    val totalAmount: Double? = null
)
