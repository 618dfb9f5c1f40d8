/*
 * Describes an activity rule with title, content and code, start, end and current times as
 * strings, and nullable buyLeastAmount and supply integers; every field is nullable.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityRuleEntity(
    val content: String?,
    val currentTime: String?,
    val endTime: String?,
    val id: String?,
    val ruleCode: String?,
    val startTime: String?,
    val title: String?,
    val buyLeastAmount: Int?,
    val supply: Int?
)
