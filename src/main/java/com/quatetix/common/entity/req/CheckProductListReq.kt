/*
 * Filters products by type, name and sort id, one page at a time.
 */
package com.quatetix.common.entity.req

data class CheckProductListReq(
    val type: Int? = null,
    val productName: String? = null,
    val productSortId: String? = null,
    val page: Int? = null
)
