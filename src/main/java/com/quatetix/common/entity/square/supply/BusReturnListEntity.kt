package com.quatetix.common.entity.square.supply

data class BusReturnListEntity(
    val orderCode: String? = null
)
