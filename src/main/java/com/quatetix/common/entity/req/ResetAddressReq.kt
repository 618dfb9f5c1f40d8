/*
 * Names a store, an order batch and an address id.
 */
package com.quatetix.common.entity.req

data class ResetAddressReq(
    val storeId: String? = null,
    val orderBatchCode: String? = null,
    val addressId: String? = null
)
