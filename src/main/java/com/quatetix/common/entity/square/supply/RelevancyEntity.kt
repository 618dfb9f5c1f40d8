package com.quatetix.common.entity.square.supply

data class RelevancyEntity(
    val name: String = ""
)
