/*
 * A system information item whose id is non-null with no default, so Moshi rejects JSON that lacks
 * it.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemInformationData(
    val id: String,
    val informationTitle: String?,
    val informationPicture: String?,
    val informationIntroduction: String?
)
