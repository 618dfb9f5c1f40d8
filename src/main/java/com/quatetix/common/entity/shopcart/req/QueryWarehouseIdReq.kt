/*
 * Warehouse id with index-based paging, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class QueryWarehouseIdReq(
    val warehouseId: String? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null
)
