/*
 * Month entry holding a begin time, an integer status, a description and a month String.
 */
package com.quatetix.common.entity.shopcart.res

data class GiftStartMonthEntity(
    val beginTime: String? = null,
    val status: Int? = null,
    val description: String? = null,
    val dateMonth: String? = null
)
