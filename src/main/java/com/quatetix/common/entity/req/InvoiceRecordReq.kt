/*
 * A member's invoice records, filtered by status and type and paged.
 */
package com.quatetix.common.entity.req

data class InvoiceRecordReq(
    val memberNo: String? = null,
    val status: Int? = null,
    val pageNo: Int? = null,
    val type: Int? = null
)
