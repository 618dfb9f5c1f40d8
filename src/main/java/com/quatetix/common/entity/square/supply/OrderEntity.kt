/*
 * One order of a list: its OrderItemEntity lines, counts, amounts and status. Unlike
 * OrderDetailEntity, its amounts default to 0.0 instead of null.
 */
package com.quatetix.common.entity.square.supply

data class OrderEntity(
    val createTime: String = "",
    val orderCode: String? = null,
    val orderItems: List<OrderItemEntity> = emptyList(),
    val orderStatus: Int = 0,
    val payFreightTotalAmount: Double = 0.0,
    val payTime: String = "",
    val payTotalAmount: Double = 0.0,
    val shipmentType: Int = 0,
    val sumNum: Int = 0
)
