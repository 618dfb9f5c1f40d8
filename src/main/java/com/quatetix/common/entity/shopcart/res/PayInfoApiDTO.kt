package com.quatetix.common.entity.shopcart.res

/**
 * One coin type of the pay info (1 cash, 2 balance or points), the amount to pay in it and the
 * accounts that can pay it.
 */
data class PayInfoApiDTO(
    val coinType: Int? = null,
    val payAmount: Double? = null,
    val accounts: List<PayInfoAccountEntity>? = null
)
