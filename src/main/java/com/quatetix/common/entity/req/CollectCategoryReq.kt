/*
 * A single optional Int type, which is null when the caller leaves it out.
 */
package com.quatetix.common.entity.req

data class CollectCategoryReq(
    val type: Int? = null
)
