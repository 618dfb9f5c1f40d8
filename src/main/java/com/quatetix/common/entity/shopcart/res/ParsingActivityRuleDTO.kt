/*
 * Holds one optional minimum purchase count, null when not given.
 */
package com.quatetix.common.entity.shopcart.res

data class ParsingActivityRuleDTO(
    val buyLeastAmount: Int? = null
)
