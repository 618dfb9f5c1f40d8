package com.quatetix.common.entity.shopcart.res

data class BusDepMemberRecored(
    val orderDate: String? = null
)
