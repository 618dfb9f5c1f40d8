/*
 * Holds countDay and an integer list, plus isSign and totalDay, which default to null when absent.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignEntity(
    val countDay: Int?,
    val isSign: Int? = null,
    val list: List<Int>?,
    val totalDay: Int? = null
)
