/*
 * inventoryEdit is a var, so editing it changes equals and hashCode.
 */
package com.quatetix.common.entity.square.supply

data class InventoryEntity(
    val availableStock: Int = 0,
    var inventoryEdit: Double? = null,
    val propertyValues: String = "",
    val productSkuId: String? = null
)
