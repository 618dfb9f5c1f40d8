/*
 * Immutable share id and type, with device details nested as a SystemMap, all optional.
 */
package com.quatetix.common.entity.req

data class ShareReq(
    val shareId: String? = null,
    val type: Int? = null,
    val systemMap: SystemMap? = null
)
