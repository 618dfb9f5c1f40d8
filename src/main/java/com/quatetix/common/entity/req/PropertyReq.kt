/*
 * Holds only a productId, which is null when left out.
 */
package com.quatetix.common.entity.req

data class PropertyReq(
    val productId: String? = null
)
