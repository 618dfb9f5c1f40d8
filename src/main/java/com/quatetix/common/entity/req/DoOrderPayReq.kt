/*
 * A pay request made of a store name, a request type, the order's parameters and the
 * PayRequestAccount entries.
 */
package com.quatetix.common.entity.req

data class DoOrderPayReq(
    val storeName: String? = null,
    val reqType: String? = null,
    val reqParams: OrderPayInfoParams? = null,
    val reqAccounts: List<PayRequestAccount>? = null
)
