/*
 * Zone, city and paging fields, with productList carried as one String.
 */
package com.quatetix.common.entity.shopcart.req

data class HealthOrderProductReq(
    val zoneCode: String? = null,
    val productList: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null,
    val cityId: String? = null
)
