package com.quatetix.common.entity.req

/** Changes the pay password: the old one and the new one twice, MD5-encoded. */
data class UpdatePayPasswordReq(
    val oldPayPassword: String? = null,
    val newPayPassword: String? = null,
    val surePayPassword: String? = null
)
