/*
 * Order filter with lists of states and zone codes, plus code, name and page, all nullable.
 */
package com.quatetix.common.entity.shopcart.req

data class HealthOrdersReq(
    val memberNo: String? = null,
    val states: List<Int>? = null,
    val orderCode: String? = null,
    val productName: String? = null,
    val zoneCodes: List<String>? = null,
    val page: Int? = null
)
