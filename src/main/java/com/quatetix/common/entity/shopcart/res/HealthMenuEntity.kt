/*
 * A menu item; localName and icon are mutable, and icon defaults to zero rather than null.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthMenuEntity(
    val name: String? = null,
    val ico: String? = null,
    val menuAlias: String? = null,
    var localName: String? = null,
    var icon: Int = 0
)
