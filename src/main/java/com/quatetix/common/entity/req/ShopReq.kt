/*
 * Immutable holder of one optional remark, null by default.
 */
package com.quatetix.common.entity.req

data class ShopReq(
    val remark: String? = null
)
