/*
 * Pairs a nullable recharge code with a required numeric rechargeAmount, parsed by a generated
 * adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeEntity(
    val rechargeCode: String?,
    val rechargeAmount: Double
)
