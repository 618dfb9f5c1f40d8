/*
 * One page of products filtered by sort id, zone code and product name.
 */
package com.quatetix.common.entity.req

data class GetProductPageBySortIdReq(
    val sortId: String? = null,
    val zoneCode: String? = null,
    val productName: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
