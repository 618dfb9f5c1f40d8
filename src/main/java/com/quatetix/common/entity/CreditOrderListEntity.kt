/*
 * Wraps the nullable list of credit orders.
 */
package com.quatetix.common.entity

data class CreditOrderListEntity(
    val orders: List<CreditOrderEntity>?
)
