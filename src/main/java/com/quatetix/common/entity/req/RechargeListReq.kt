/*
 * A recharge list filter by ordertype, paged by pageno, both of them nullable.
 */
package com.quatetix.common.entity.req

data class RechargeListReq(
    val ordertype: Int? = null,
    val pageno: Int? = null
)
