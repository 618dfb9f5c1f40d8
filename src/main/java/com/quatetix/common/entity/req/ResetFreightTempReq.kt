/*
 * Store, batch, order code and an express id, all nullable strings.
 */
package com.quatetix.common.entity.req

data class ResetFreightTempReq(
    val storeId: String? = null,
    val orderBatchCode: String? = null,
    val orderCode: String? = null,
    val expressId: String? = null
)
