/*
 * Holds a region and its postage as a nullable BigDecimal.
 */
package com.quatetix.common.entity

import java.math.BigDecimal
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsPostageData(
    val region: String?,
    val postage: BigDecimal?
)
