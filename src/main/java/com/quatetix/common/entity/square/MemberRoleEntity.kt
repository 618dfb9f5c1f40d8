package com.quatetix.common.entity.square

data class MemberRoleEntity(
    val memberRoleApiDTOList: List<Any>? = null
)
