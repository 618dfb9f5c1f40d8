/*
 * Paging for withdraw logs: a store name, a page number and a page size.
 */
package com.quatetix.common.entity.req

data class GrowPlanWithdrawLogReq(
    val storeName: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
