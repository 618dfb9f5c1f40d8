/*
 * Holder of a single optional auroraCode, null by default.
 */
package com.quatetix.common.entity.shopcart.req

data class AuroraCodeReq(
    val auroraCode: String? = null
)
