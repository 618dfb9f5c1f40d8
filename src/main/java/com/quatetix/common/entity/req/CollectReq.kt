/*
 * A collection query by rank, brand_id and type, with page and req numbers.
 */
package com.quatetix.common.entity.req

data class CollectReq(
    val req: Int? = null,
    val rank: String? = null,
    val brand_id: String? = null,
    val type: String? = null,
    val page: Int? = null
)
