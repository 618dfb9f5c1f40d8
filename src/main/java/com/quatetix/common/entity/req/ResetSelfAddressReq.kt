/*
 * Store, batch, order code and a self address id, all nullable.
 */
package com.quatetix.common.entity.req

data class ResetSelfAddressReq(
    val storeId: String? = null,
    val orderBatchCode: String? = null,
    val orderCode: String? = null,
    val selfAddressId: String? = null
)
