/*
 * A store name with a page and a size for one page of results.
 */
package com.quatetix.common.entity.req

data class MemberNoPageReq(
    val storeName: String? = null,
    val page: Int? = null,
    val size: Int? = null
)
