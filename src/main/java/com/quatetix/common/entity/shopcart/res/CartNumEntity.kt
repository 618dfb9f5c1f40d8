/*
 * Single optional freight value, held as a String.
 */
package com.quatetix.common.entity.shopcart.res

data class CartNumEntity(
    val freight: String? = null
)
