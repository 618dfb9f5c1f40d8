/*
 * Wraps one optional batch code string.
 */
package com.quatetix.common.entity.shopcart.res

data class PaymentRes(
    val orderBatchCode: String? = null
)
