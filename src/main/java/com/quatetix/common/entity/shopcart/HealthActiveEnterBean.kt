/*
 * Immutable title and id pair, both non-null Strings, so readers never need a null check.
 */
package com.quatetix.common.entity.shopcart

data class HealthActiveEnterBean(
    val title: String = "",
    val id: String = ""
)
