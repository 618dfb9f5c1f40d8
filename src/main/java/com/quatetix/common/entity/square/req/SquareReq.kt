/*
 * Paging query by region, role code and tab type.
 */
package com.quatetix.common.entity.square.req

data class SquareReq(
    val cityId: String? = null,
    val pageNo: Int? = null,
    val provinceId: String? = null,
    val roleCode: String? = null,
    val tabType: Int? = null
)
