/*
 * Feedback text with one image string, both of them optional.
 */
package com.quatetix.common.entity.req

data class FeedbackReq(
    val reason: String? = null,
    val image: String? = null
)
