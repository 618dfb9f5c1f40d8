/*
 * An account log filter by type and tags, with a store name and paging.
 */
package com.quatetix.common.entity.req

data class GrowPlanAccountLogReq(
    val storeName: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null,
    val type: Int? = null,
    val tags: String? = null
)
