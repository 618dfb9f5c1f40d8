/*
 * Month String with index-based paging, all optional and null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class EnergyMothDetailReq(
    val dateMonth: String? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null
)
