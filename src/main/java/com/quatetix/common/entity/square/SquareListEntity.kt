/*
 * One square entry; status and type default to 0, every other field to null.
 */
package com.quatetix.common.entity.square

data class SquareListEntity(
    val id: String? = null,
    val status: Int = 0,
    val image: String? = null,
    val title: String? = null,
    val rewardNum: Double? = null,
    val nowDate: String? = null,
    val startTime: String? = null,
    val type: Int = 0
)
