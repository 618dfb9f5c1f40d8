/*
 * Immutable new mobile number, phone code and password, each optional and null by default.
 */
package com.quatetix.common.entity.req

data class UpdateMobileReq(
    val newMobile: String? = null,
    val phoneCode: String? = null,
    val pwd: String? = null
)
