/*
 * Wraps return rows in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.supply

data class BusReturnListRes(
    val list: List<BusReturnListEntity> = emptyList()
)
