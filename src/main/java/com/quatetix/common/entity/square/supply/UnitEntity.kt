/*
 * Holds a single optional name and no other field.
 */
package com.quatetix.common.entity.square.supply

data class UnitEntity(
    val name: String? = null
)
