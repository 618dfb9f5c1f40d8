package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberRoleApiEntity(
    val id: String?,
    val label: String?,
    val name: String?,
    val roleCode: String?
)
