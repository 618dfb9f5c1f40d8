/*
 * Combines an address status with optional address and user blocks, each of which may be null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditEntity(
    val addressStatus: Int? = null,
    val creditAddressApiDTO: CreditAddressApiEntity?,
    val creditUserApiDTO: CreditUserApiEntity?
)
