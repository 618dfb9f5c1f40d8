/*
 * Immutable product query scoped by sortId, with search, sort, paging and month fields, all
 * nullable and null by default.
 */
package com.quatetix.common.entity.req

data class SearchSortProductReq(
    val sortId: String? = null,
    val zoneCode: String? = null,
    val productName: String? = null,
    val sortField: String? = null,
    val sortType: Int? = null,
    val businessId: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null,
    val dateMonth: String? = null
)
