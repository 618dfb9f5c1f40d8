/*
 * Holds the pay password as a var, which stays null until it is set.
 */
package com.quatetix.common.entity.req

data class PayReqParams(
    var payPassword: String? = null
)
