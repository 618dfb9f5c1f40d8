/*
 * Member list query by store, member, id and two keyword fields, with pageNum paging, all
 * optional.
 */
package com.quatetix.common.entity.shopcart.req

data class WarehouseMemberListReq(
    val storeName: String? = null,
    val memberNo: String? = null,
    val pageNum: Int? = null,
    val pageSize: Int? = null,
    val warehouseMember: Int? = null,
    val id: String? = null,
    val keyword: String? = null,
    val searchKey: String? = null
)
