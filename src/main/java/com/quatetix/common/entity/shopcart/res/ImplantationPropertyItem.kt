/*
 * One price option: a range string, a bargain flag kept as a string, and a price.
 */
package com.quatetix.common.entity.shopcart.res

data class ImplantationPropertyItem(
    val intervalRange: String? = null,
    val isBargain: String? = null,
    val price: Double? = null
)
