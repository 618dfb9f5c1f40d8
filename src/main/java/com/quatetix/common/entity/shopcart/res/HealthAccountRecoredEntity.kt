/*
 * One account movement: its dates and status text as strings, plus the moved and remaining
 * amounts.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthAccountRecoredEntity(
    val createDate: String? = null,
    val leftAmount: Double? = null,
    val operationAmount: Double? = null,
    val statusDesc: String? = null,
    val validDate: String? = null
)
