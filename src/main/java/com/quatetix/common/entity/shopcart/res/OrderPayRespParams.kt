/*
 * Three optional strings naming a batch, an order and a pay order type.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderPayRespParams(
    val orderBatchNo: String? = null,
    val orderCode: String? = null,
    val payOrderType: String? = null
)
