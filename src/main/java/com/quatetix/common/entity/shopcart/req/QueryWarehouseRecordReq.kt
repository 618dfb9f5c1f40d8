/*
 * Record query by member and shop, with both status and state fields plus paging.
 */
package com.quatetix.common.entity.shopcart.req

data class QueryWarehouseRecordReq(
    val memberNo: String? = null,
    val status: Int? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
    val shopId: String? = null,
    val state: Int? = null
)
