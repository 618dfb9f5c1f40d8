/*
 * Immutable product filter by name, business and sort id, with sort and paging fields, all
 * nullable.
 */
package com.quatetix.common.entity.req

data class ShopProductReq(
    val productName: String? = null,
    val businessId: String? = null,
    val sortId: String? = null,
    val pageNo: Int? = null,
    val sortType: Int? = null,
    val pageSize: Int? = null,
    val sortField: String? = null
)
