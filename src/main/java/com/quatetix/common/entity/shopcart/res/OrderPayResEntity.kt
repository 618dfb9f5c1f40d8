/*
 * Holds account results, empty rather than null by default, plus optional order parameters.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderPayResEntity(
    val respAccounts: List<OrderPayRespAccount> = emptyList(),
    val respParams: OrderPayRespParams? = null
)
