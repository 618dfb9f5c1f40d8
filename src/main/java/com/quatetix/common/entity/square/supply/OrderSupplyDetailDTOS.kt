package com.quatetix.common.entity.square.supply

data class OrderSupplyDetailDTOS(
    val createTime: String = "",
    val imageDTOS: List<Any>? = null,
    val operatorTalk: String = "",
    val processDesc: String = "",
    val returnAmount: Double? = null
)
