package com.quatetix.common.entity.req

data class OrdersReq(
    val productIds: List<Int>? = null,
    val orderStatus: List<Int>? = null,
    val orderCodes: List<String>? = null,
    val orderTypes: List<Int>? = null,
    val pageNo: Int? = null,
    val evaluateStatus: List<Int>? = null,
    // the order search's words: the goods name, as the credit order list sends it (CreditOrderReq)
    val productSkuName: String? = null
)
