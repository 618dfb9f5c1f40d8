package com.quatetix.common.entity.req

/** Sets (or, with the SMS code, finds again) the pay password; the passwords go MD5-encoded. */
data class PayPasswordReq(
    val payPassword: String? = null,
    val surePayPassword: String? = null,
    val verifyCode: String? = null
)
