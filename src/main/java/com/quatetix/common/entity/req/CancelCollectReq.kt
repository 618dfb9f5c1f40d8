/*
 * A store name, a list of ids and a type, all nullable.
 */
package com.quatetix.common.entity.req

data class CancelCollectReq(
    val storeName: String? = null,
    val ids: List<String>? = null,
    val type: Int? = null
)
