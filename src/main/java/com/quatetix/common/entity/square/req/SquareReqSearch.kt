/*
 * Title search with a page number.
 */
package com.quatetix.common.entity.square.req

data class SquareReqSearch(
    val title: String? = null,
    val pageNo: Int? = null
)
