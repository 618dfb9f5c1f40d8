/*
 * Pairs per-coin-type pay entries with an integer pay password status.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderPayInfoEntity(
    val payInfos: List<PayInfoApiDTO>? = null,
    val payPasswordStatus: Int? = null
)
