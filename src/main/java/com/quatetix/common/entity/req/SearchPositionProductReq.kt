/*
 * Products at one position tag, filtered by name, sort id, sort type and zone, and paged by pageNo
 * and pageSize.
 */
package com.quatetix.common.entity.req

data class SearchPositionProductReq(
    val positionTag: String? = null,
    val productName: String? = null,
    val sortId: String? = null,
    val sortType: Int? = null,
    val zoneCode: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
