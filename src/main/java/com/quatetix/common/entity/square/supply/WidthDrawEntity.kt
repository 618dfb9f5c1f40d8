/*
 * Holds one withdrawal's time, amount, code and processType, 0 by default.
 */
package com.quatetix.common.entity.square.supply

data class WidthDrawEntity(
    val createTime: String? = null,
    val processType: Int = 0,
    val withdrawAmount: Double? = null,
    val withdrawCode: String? = null
)
