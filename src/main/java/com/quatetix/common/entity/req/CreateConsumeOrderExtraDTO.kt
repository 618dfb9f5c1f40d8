/*
 * Per-order extras: an order code, its items' extras, a remark and a cash coupon string map.
 */
package com.quatetix.common.entity.req

data class CreateConsumeOrderExtraDTO(
    val orderCode: String? = null,
    val items: List<CreateConsumeOrderItemExtraDTO>? = null,
    val remark: String? = null,
    val cashCoupons: Map<String, String>? = null
)
