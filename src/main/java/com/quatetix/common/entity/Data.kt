/*
 * Wraps the industry list, which must be present and non-null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val industryDTOList: List<IndustryDTO>
)
