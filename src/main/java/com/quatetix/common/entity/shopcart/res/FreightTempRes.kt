/*
 * Optional list of OrderExpressEntity, null by default.
 */
package com.quatetix.common.entity.shopcart.res

data class FreightTempRes(
    val list: List<OrderExpressEntity>? = null
)
