/*
 * One item row: id, product name, recommendee number, Double price, integer status and thumbnail.
 */
package com.quatetix.common.entity.shopcart.res

data class EnergyDetailEntity(
    val id: String? = null,
    val productName: String? = null,
    val recommendeeNo: String? = null,
    val salePrice: Double? = null,
    val status: Int? = null,
    val thumbnailApp: String? = null
)
