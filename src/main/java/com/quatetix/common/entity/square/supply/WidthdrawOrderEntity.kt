/*
 * Wraps the nullable widthDraws list of WidthDrawEntity rows.
 */
package com.quatetix.common.entity.square.supply

data class WidthdrawOrderEntity(
    val widthDraws: List<WidthDrawEntity>? = null
)
