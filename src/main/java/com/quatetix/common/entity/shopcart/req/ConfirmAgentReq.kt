/*
 * Holder of one optional bandCode, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class ConfirmAgentReq(
    val bandCode: String? = null
)
