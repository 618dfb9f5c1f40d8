package com.quatetix.common.entity.square.supply

data class OrderSupplyDetailDTOS(
    val createTime: String = "",
    val imageDTOS: List<RefundImageDTO?>? = null,
    val operatorTalk: String = "",
    val processDesc: String = "",
    val processParagraph: String? = null,
    val returnAmount: Double? = null
)

// An image (type 1) or a video of a refund's proof
data class RefundImageDTO(
    val type: Int? = null,
    val url: String? = null
)
