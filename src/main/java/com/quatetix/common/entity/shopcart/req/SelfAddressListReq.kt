/*
 * Holder of one optional businessId, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class SelfAddressListReq(
    val businessId: String? = null
)
