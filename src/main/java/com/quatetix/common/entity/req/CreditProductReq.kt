/*
 * Pairs a zoneCode with a page number, both defaulting to null.
 */
package com.quatetix.common.entity.req

data class CreditProductReq(
    val zoneCode: String? = null,
    val page: Int? = null
)
