package com.quatetix.common.entity.shopcart.res

// The activity's time window, as the pre-sale count-down reads it.
data class ActivityRuleContentDTO(
    val startTime: String? = null,
    val endTime: String? = null
)
