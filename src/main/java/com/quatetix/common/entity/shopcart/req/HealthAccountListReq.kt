/*
 * Account record query with user id, account and record types, a String time range and paging, all
 * optional.
 */
package com.quatetix.common.entity.shopcart.req

data class HealthAccountListReq(
    val userId: String? = null,
    val accountType: Int? = null,
    val pageNo: Int? = null,
    val endTime: String? = null,
    val startTime: String? = null,
    val pageSize: Int? = null,
    val recordType: Int? = null
)
