package com.quatetix.common.entity.shopcart.quantum

data class ImplantOrderDTOListBean(
    var orderId: String? = null
)
