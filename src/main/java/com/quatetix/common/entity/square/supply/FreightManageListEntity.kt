/*
 * Wraps a FreightListEntity list that defaults to empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class FreightManageListEntity(
    val list: List<FreightListEntity> = emptyList()
)
