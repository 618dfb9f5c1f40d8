/*
 * Immutable holder of a single optional cashNo, null by default.
 */
package com.quatetix.common.entity.req

data class WidthdrawOrderDetailReq(
    val cashNo: String? = null
)
