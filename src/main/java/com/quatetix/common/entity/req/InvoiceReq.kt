/*
 * A member number with pageNo and pageSize for paged results.
 */
package com.quatetix.common.entity.req

data class InvoiceReq(
    val memberNo: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
