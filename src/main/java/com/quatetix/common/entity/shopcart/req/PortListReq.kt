/*
 * Paging and search fields under several independent names, such as pageNo, pageNum and pageIndex,
 * all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class PortListReq(
    val playerName: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null,
    val pageNum: Int? = null,
    val keyword: String? = null,
    val pageCount: Int? = null,
    val size: Int? = null,
    val userName: String? = null,
    val pageIndex: Int? = null,
    val search: String? = null
)
