/*
 * Order entry data in which orderInfos travels as one String, total as a Double and isBargain as a
 * String.
 */
package com.quatetix.common.entity.shopcart.req

data class EntryHealthOrderReq(
    val memberNo: String? = null,
    val warehouseId: String? = null,
    val orderInfos: String? = null,
    val storeName: String? = null,
    val total: Double? = null,
    val isBargain: String? = null,
    val id: String? = null
)
