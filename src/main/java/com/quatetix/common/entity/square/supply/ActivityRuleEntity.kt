package com.quatetix.common.entity.square.supply

data class ActivityRuleEntity(
    val isSelected: Boolean = false,
    val title: String = "",
    val id: String? = null
)
