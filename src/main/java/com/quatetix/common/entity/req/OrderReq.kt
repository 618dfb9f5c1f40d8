/*
 * Names an order, or one item of it, for a member by code.
 */
package com.quatetix.common.entity.req

data class OrderReq(
    val memberNo: String? = null,
    val orderCode: String? = null,
    val orderItemCode: String? = null
)
