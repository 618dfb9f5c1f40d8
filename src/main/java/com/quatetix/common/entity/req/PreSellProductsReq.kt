/*
 * A product filter by zone, name, sort id and sort type, paged by pageNo and pageSize.
 */
package com.quatetix.common.entity.req

data class PreSellProductsReq(
    val zoneCode: String? = null,
    val productName: String? = null,
    val sortId: String? = null,
    val sortType: Int? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
