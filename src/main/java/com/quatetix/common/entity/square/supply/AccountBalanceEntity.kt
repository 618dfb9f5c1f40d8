package com.quatetix.common.entity.square.supply

data class AccountBalanceEntity(
    val accountList: List<Any>? = null,
    val totalAmount: Double? = null
)
