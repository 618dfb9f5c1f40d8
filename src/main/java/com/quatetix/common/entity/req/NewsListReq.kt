/*
 * A news search by type, title and keyword, paged by currentPage.
 */
package com.quatetix.common.entity.req

data class NewsListReq(
    val type: String? = null,
    val title: String? = null,
    val keyword: String? = null,
    val currentPage: Int? = null
)
