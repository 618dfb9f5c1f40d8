/*
 * One evaluation made of a remark, the business scores and the per-product comments.
 */
package com.quatetix.common.entity.req

data class EvaluateReq(
    val remark: String? = null,
    val businessComment: BusinessCommentReq? = null,
    val productComments: List<ProductCommentReq>? = null
)
