/*
 * Holds one entry's id, name, isDefault and status codes, logisticsCompany and shippingCondition.
 */
package com.quatetix.common.entity.square.supply

data class FreightListEntity(
    val id: String? = null,
    val name: String? = null,
    val isDefault: Int? = null,
    val status: Int? = null,
    val logisticsCompany: String? = null,
    val shippingCondition: Double? = null
)
