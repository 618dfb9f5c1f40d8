/*
 * Holds an activity's minimum buy amount, which defaults to null, and a supply flag.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditActivityContentEntity(
    val buyLeastAmount: Int? = null,
    val supply: Int?
)
