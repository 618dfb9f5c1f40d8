/*
 * An account type number with an extra identifying string, both optional.
 */
package com.quatetix.common.entity.req

data class AccountType(
    val accountExtraIdentify: String? = null,
    val accountType: Int? = null
)
