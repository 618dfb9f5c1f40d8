/*
 * Holder of one optional productName, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class SelfProductListReq(
    val productName: String? = null
)
