/*
 * Holds only an express number, which is null by default.
 */
package com.quatetix.common.entity.req

data class OrdersReturnDetailReq(
    val expressNumber: String? = null
)
