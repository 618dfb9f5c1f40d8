/*
 * One account selector holding a type, target user, user number, values and a second type field.
 */
package com.quatetix.common.entity.req

data class AccountTypeReq(
    val accountType: Int? = null,
    val targetUserId: String? = null,
    val accountUserNo: String? = null,
    val values: Int? = null,
    val type: Int? = null
)
