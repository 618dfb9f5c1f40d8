/*
 * Immutable optional signature and group remark, each null by default.
 */
package com.quatetix.common.entity.req

data class UpdateMemberReq(
    val signature: String? = null,
    val groupRemark: String? = null
)
