/*
 * Wraps a list of RelevancyEntity rows, empty when not given.
 */
package com.quatetix.common.entity.square.supply

data class RelevancyListEntity(
    val list: List<RelevancyEntity> = emptyList()
)
