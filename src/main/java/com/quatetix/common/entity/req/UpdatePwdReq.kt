package com.quatetix.common.entity.req

/** Changes the login password: the old one and the new one twice, MD5-encoded. */
data class UpdatePwdReq(
    val oldPwd: String? = null,
    val newPwd: String? = null,
    val surePwd: String? = null
)
