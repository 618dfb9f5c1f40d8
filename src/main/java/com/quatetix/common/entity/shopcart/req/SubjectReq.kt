/*
 * Holder of one optional zoneCode, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class SubjectReq(
    val zoneCode: String? = null
)
