/*
 * Names one invoice record by id, which defaults to null.
 */
package com.quatetix.common.entity.req

data class InvoiceRecordDetailReq(
    val id: String? = null
)
