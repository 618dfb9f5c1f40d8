/*
 * Phone, verification code and the new password entered twice.
 */
package com.quatetix.common.entity.req

data class ForgetPswReq(
    val phone: String? = null,
    val verifyCode: String? = null,
    val pwd: String? = null,
    val surePwd: String? = null
)
