/*
 * One account in a payment, given by its order, type, extra identifier and parameters.
 */
package com.quatetix.common.entity.req

data class PayRequestAccount(
    val payOrder: Int? = null,
    val accountType: Int? = null,
    val accountExtraIdentify: String? = null,
    val accountReqParams: PayReqParams? = null
)
