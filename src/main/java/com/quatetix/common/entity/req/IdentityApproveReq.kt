package com.quatetix.common.entity.req

/** The identity verification as its form fills it (IdentityAuthenticationActivity): the person, the bank card and its phone's SMS code. */
data class IdentityApproveReq(
    val realName: String? = null,
    val identityType: String? = null,
    val identityNumber: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val identityFront: String? = null,
    val identityBackground: String? = null,
    val bankBlow: String? = null,
    val bankName: String? = null,
    val bankNumber: String? = null,
    val bankPhone: String? = null,
    val code: String? = null
)
