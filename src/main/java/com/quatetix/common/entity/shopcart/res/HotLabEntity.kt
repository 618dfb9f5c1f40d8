/*
 * A label whose name defaults to an empty string, never null.
 */
package com.quatetix.common.entity.shopcart.res

data class HotLabEntity(
    val name: String = "",
    val id: String? = null
)
