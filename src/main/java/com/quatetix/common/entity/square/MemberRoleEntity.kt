/*
 * Wraps a nullable list of member role entries.
 */
package com.quatetix.common.entity.square

import com.quatetix.common.entity.MemberRoleApiEntity

data class MemberRoleEntity(
    val memberRoleApiDTOList: List<MemberRoleApiEntity>? = null
)
