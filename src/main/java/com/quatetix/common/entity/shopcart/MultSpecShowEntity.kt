/*
 * Immutable product summary with its property list; type defaults to 0, buyLeastAmount to 1, and
 * the other fields to null.
 */
package com.quatetix.common.entity.shopcart

import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity

data class MultSpecShowEntity(
    val type: Int = 0,
    val thumbnailApp: String? = null,
    val productName: String? = null,
    val salePrice: Double? = null,
    val buyLeastAmount: Int = 1,
    val productId: String? = null,
    val property: List<OrderProductPropertyEntity>? = null
)
