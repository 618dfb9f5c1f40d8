/*
 * Filters credit orders by zones, states and goods name, returning one page at a time.
 */
package com.quatetix.common.entity.req

data class CreditOrderReq(
    val zones: List<String>? = null,
    val states: List<Int>? = null,
    val page: Int? = null,
    val productSkuName: String? = null
)
