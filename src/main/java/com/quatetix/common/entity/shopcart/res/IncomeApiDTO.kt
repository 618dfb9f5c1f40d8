package com.quatetix.common.entity.shopcart.res

data class IncomeApiDTO(
    val orderNo: String? = null
)
