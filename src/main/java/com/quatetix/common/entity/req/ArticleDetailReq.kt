/*
 * Carries a single optional article id, which is null unless given.
 */
package com.quatetix.common.entity.req

data class ArticleDetailReq(
    val id: String? = null
)
