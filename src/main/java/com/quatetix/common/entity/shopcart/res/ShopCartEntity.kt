/*
 * A cart summary: type, totals, product type count, groups and ticket total, all nullable.
 */
package com.quatetix.common.entity.shopcart.res

data class ShopCartEntity(
    val type: Int? = null,
    val cartTotalPrice: Double? = null,
    val cartOfferPrice: Double? = null,
    val cartProductTypeNum: Int? = null,
    val cartGroups: List<CartGroupEntity>? = null,
    val ticketTotalPrice: Double? = null
)
