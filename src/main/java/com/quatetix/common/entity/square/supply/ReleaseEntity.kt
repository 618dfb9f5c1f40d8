/*
 * Holds a product's ids, name, stock and thumbnail; productStock is a Double, not an Int.
 */
package com.quatetix.common.entity.square.supply

data class ReleaseEntity(
    val id: String? = null,
    val productId: String? = null,
    val sourceId: String? = null,
    val productName: String? = null,
    val productStock: Double? = null,
    val thumbnailApp: String? = null
)
