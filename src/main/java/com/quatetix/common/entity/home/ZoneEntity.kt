/*
 * A full zone record as Moshi reads it; createTime and updateTime are Long values, and the two
 * rule-code fields are Any?, so Moshi fills them with whatever JSON type arrives (a String,
 * Double, Boolean, Map or List).
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZoneEntity(
    val activityRuleCode: Any?,
    val activityRuleId: String?,
    val createTime: Long?,
    val createUserId: String?,
    val description: String?,
    val divideRuleCode: Any?,
    val divideRuleId: String?,
    val ico: String?,
    val id: String?,
    val image: String?,
    val isDelete: Int?,
    val label: String?,
    val name: String?,
    val remark: String?,
    val status: Int?,
    val updateTime: Long?,
    val updateUserId: String?,
    val zoneCode: String?
)
