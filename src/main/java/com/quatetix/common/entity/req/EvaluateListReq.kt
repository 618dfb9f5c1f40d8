/*
 * Lists evaluations by state, one page at a time, together with a token.
 */
package com.quatetix.common.entity.req

data class EvaluateListReq(
    val token: String? = null,
    val state: Int? = null,
    val page: Int? = null
)
