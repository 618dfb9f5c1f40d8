/*
 * Wraps a list of UnitEntity rows, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class UnitListEntity(
    val list: List<UnitEntity> = emptyList()
)
