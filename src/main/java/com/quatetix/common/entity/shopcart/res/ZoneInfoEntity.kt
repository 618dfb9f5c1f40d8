/*
 * Holds one optional image string.
 */
package com.quatetix.common.entity.shopcart.res

data class ZoneInfoEntity(
    val image: String? = null
)
