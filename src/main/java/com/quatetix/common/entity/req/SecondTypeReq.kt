/*
 * Immutable parent id plus page number and size, all optional and null by default.
 */
package com.quatetix.common.entity.req

data class SecondTypeReq(
    val parentId: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null
)
