/*
 * A shipping choice with its freight; isCheck is the one mutable field and starts false.
 */
package com.quatetix.common.entity.shopcart.res

data class OrderExpressEntity(
    val id: String = "",
    val logisticsCompany: String? = null,
    val freight: Double? = null,
    var isCheck: Boolean = false
)
