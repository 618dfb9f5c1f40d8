/*
 * An article query by type and queryType, paged by pageIndex and pageSize.
 */
package com.quatetix.common.entity.req

data class ArticleReq(
    val type: String? = null,
    val pageIndex: Int? = null,
    val queryType: String? = null,
    val pageSize: Int? = null
)
