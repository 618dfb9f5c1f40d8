/*
 * Immutable order id, creation time and product info, all optional Strings.
 */
package com.quatetix.common.entity.shopcart.quantum

data class ImplantOrderInfoEntity(
    val orderId: String? = null,
    val createTime: String? = null,
    val productInfo: String? = null
)
