/*
 * Mobile, verification code and the password typed twice, all optional.
 */
package com.quatetix.common.entity.req

data class RegisterMap(
    val mobile: String? = null,
    val verifyCode: String? = null,
    val password: String? = null,
    val rePassword: String? = null
)
