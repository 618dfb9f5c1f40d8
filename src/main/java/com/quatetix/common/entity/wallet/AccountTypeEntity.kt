/*
 * Holds account and target ids with accountType and type codes; none has a default.
 */
package com.quatetix.common.entity.wallet

data class AccountTypeEntity(
    val accountUserNo: String?,
    val accountType: Int,
    val type: Int,
    val targetUserId: String?
)
