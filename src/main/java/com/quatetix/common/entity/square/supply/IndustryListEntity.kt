package com.quatetix.common.entity.square.supply

data class IndustryListEntity(
    val list: List<Any> = emptyList()
)
