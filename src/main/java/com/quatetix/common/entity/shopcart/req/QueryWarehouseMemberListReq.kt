/*
 * Warehouse member query with a type, four separate keyword fields, warehouse and store names, and
 * paging, all optional and null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class QueryWarehouseMemberListReq(
    val type: Int? = null,
    val keyword: String? = null,
    val memberKeyword: String? = null,
    val cardKeyword: String? = null,
    val serviceKeyword: String? = null,
    val warehouseId: String? = null,
    val warehouseName: String? = null,
    val storeName: String? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null
)
