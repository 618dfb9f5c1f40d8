/*
 * Holds a single optional index number and nothing else.
 */
package com.quatetix.common.entity.req

data class CreditSaleProductReq(
    val index: Int? = null
)
