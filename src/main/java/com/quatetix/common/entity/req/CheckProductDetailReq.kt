/*
 * Identifies a product by its id, source id and business id.
 */
package com.quatetix.common.entity.req

data class CheckProductDetailReq(
    val id: String? = null,
    val sourceId: String? = null,
    val businessId: String? = null
)
