/*
 * One account result; its parameter object defaults to a fresh empty instance, so it is not null
 * by default.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderPayRespAccount(
    val coinType: Int? = null,
    val accountRespType: Int? = null,
    val payTotalAmount: Double? = null,
    val accountRespParams: OrderPayRespAccountParams = OrderPayRespAccountParams()
)
