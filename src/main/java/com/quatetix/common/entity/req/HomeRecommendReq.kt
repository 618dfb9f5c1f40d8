/*
 * A recommendation filter by province and city, with paging split across pageNumber, page and
 * pageIndex.
 */
package com.quatetix.common.entity.req

data class HomeRecommendReq(
    val pageNumber: Int? = null,
    val provinceNo: String? = null,
    val cityNo: String? = null,
    val page: Int? = null,
    val productNum: String? = null,
    val pageIndex: Int? = null
)
