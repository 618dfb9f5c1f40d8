/*
 * Cart number, type and remark, with a list of AddByProductListApiDTO items.
 */
package com.quatetix.common.entity.shopcart.req

data class AddByProductListReq(
    val cartNo: String? = null,
    val itemArr: List<AddByProductListApiDTO>? = null,
    val cartType: Int? = null,
    val remark: String? = null
)
