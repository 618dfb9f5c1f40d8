/*
 * Holder of one optional String, potentialLtemList, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class ImplantSelfOrderReq(
    val potentialLtemList: String? = null
)
