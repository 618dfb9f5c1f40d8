/*
 * Immutable article query by type, topic code and title keyword, all optional.
 */
package com.quatetix.common.entity.shopcart.req

data class ArticleDetailReq(
    val type: String? = null,
    val topicCode: String? = null,
    val titleKeyword: String? = null
)
