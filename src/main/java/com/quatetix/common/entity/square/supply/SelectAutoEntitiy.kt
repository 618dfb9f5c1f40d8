/*
 * Holds a name, salePrice and thumbnail with an optional integral and sourceId.
 */
package com.quatetix.common.entity.square.supply

data class SelectAutoEntitiy(
    val integral: Double? = null,
    val name: String = "",
    val salePrice: Double = 0.0,
    val thumbnailApp: String = "",
    val sourceId: String? = null
)
