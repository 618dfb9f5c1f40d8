/*
 * A mobile number and a typeKey string, both optional and null by default.
 */
package com.quatetix.common.entity.req

data class CodeReq(
    val mobileNumber: String? = null,
    val typeKey: String? = null
)
