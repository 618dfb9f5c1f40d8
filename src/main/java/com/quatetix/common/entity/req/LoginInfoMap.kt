/*
 * Login credentials made of account info, a password and a login code string.
 */
package com.quatetix.common.entity.req

data class LoginInfoMap(
    val accountInfo: String? = null,
    val pwd: String? = null,
    val loginCode: String? = null
)
