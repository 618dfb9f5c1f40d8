/*
 * Holder of one optional productId, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class CartProductPropertyReq(
    val productId: String? = null
)
