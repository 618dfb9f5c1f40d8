/*
 * Single optional cashCode, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class CreateCashOrderRes(
    val cashCode: String? = null
)
