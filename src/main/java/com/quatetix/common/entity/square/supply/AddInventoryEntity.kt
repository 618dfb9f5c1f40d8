/*
 * A product name and thumbnail with its inventory rows.
 */
package com.quatetix.common.entity.square.supply

data class AddInventoryEntity(
    val list: List<InventoryEntity>? = null,
    val name: String = "",
    val thumbnailApp: String = ""
)
