/*
 * Wraps a nullable list of menu items.
 */
package com.quatetix.common.entity.shopcart.res

data class HealthMenuRes(
    val menuDTOList: List<HealthMenuEntity>? = null
)
