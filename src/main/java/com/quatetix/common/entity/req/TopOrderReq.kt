package com.quatetix.common.entity.req

// The collection entry to pin: a followed supplier by its id, as the follow request names it (productId)
data class TopOrderReq(
    val productId: String? = null
)
