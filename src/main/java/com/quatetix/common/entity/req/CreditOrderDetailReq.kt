/*
 * Names one credit order by its order code, which is null when unset.
 */
package com.quatetix.common.entity.req

data class CreditOrderDetailReq(
    val orderCode: String? = null
)
