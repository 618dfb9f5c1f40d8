/*
 * One order item's code, a remark and a free string-to-string extra map.
 */
package com.quatetix.common.entity.req

data class CreateConsumeOrderItemExtraDTO(
    val orderItemCode: String? = null,
    val remark: String? = null,
    val extra: Map<String, String>? = null
)
