/*
 * A product check made of code, keyword, status and remark; SourceId keeps its capital S as the
 * property name.
 */
package com.quatetix.common.entity.req

data class CheckProductReq(
    val productCode: String? = null,
    val keyword: String? = null,
    val SourceId: String? = null,
    val status: Int? = null,
    val remark: String? = null
)
