/*
 * Wraps a list of SelectAutoEntitiy rows, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class SelectAutoListEntity(
    val list: List<SelectAutoEntitiy> = emptyList()
)
