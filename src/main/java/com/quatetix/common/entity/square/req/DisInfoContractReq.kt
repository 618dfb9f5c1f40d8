/*
 * An id, a password and an integer status sent together.
 */
package com.quatetix.common.entity.square.req

data class DisInfoContractReq(
    val id: String? = null,
    val password: String? = null,
    val status: Int? = null
)
