/*
 * Wraps a nullable list of labels.
 */
package com.quatetix.common.entity.shopcart.res

data class HotLabRes(
    val list: List<HotLabEntity>? = null
)
